/*
 * Gives typed access to the views of the tour ticket details screen: inflate builds the layout and
 * calls bind, which finds the ticket image, the ticket label and the toolbar by id and passes them
 * to the private constructor. The first view not found stops bind with a NullPointerException
 * naming its id, so a binding exists only when all three views are present.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.toolbar.ToolbarView;

public final class ScreenTourTicketDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ticketImageView;

  @NonNull
  public final AppCompatTextView ticketLabelView;

  @NonNull
  public final ToolbarView toolbarView;

  private ScreenTourTicketDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ticketImageView, @NonNull AppCompatTextView ticketLabelView,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.ticketImageView = ticketImageView;
    this.ticketLabelView = ticketLabelView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTourTicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTourTicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater create layout params suited to parent
    // without attaching the view; the add, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.screen_tour_ticket_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTourTicketDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it on the missing view; a layout lacking
    // ticketLabelView, for example, exits with id equal to R.id.ticketLabelView even though
    // ticketImageView was found.
    missingId: {
      id = R.id.ticketImageView;
      AppCompatImageView ticketImageView = ViewBindings.findChildViewById(rootView, id);
      if (ticketImageView == null) {
        break missingId;
      }

      id = R.id.ticketLabelView;
      AppCompatTextView ticketLabelView = ViewBindings.findChildViewById(rootView, id);
      if (ticketLabelView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of another type throws
      // ClassCastException here.
      return new ScreenTourTicketDetailsBinding((ConstraintLayout) rootView, ticketImageView,
          ticketLabelView, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
