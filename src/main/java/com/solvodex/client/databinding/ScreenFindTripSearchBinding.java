/*
 * Binds the screen_find_trip_search layout to five typed views under a ConstraintLayout root: a
 * MaterialButton, a description text view, a RecyclerView of items, a FrameLayout progress view
 * and a toolbar. inflate builds the layout and passes its root to bind. bind finds the five ids in
 * a fixed order and either returns a fully populated binding or throws, naming the first id it
 * could not find.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.toolbar.ToolbarView;
import com.google.android.material.button.MaterialButton;

public final class ScreenFindTripSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final ToolbarView toolbarView;

  private ScreenFindTripSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonView, @NonNull AppCompatTextView descriptionView,
      @NonNull RecyclerView itemsView, @NonNull FrameLayout progressView,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.descriptionView = descriptionView;
    this.itemsView = itemsView;
    this.progressView = progressView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenFindTripSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root's layout_ attributes cannot become layout params until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenFindTripSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so only the addView below attaches the root. A true attachToParent
    // therefore needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.screen_find_trip_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenFindTripSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.buttonView;
      MaterialButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.itemsView;
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.progressView;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Reaching this line means each of the five lookups returned a view, so no field is null.
      // The cast requires the layout's root to be a ConstraintLayout.
      return new ScreenFindTripSearchBinding((ConstraintLayout) rootView, buttonView,
          descriptionView, itemsView, progressView, toolbarView);
    }
    // Example: with buttonView, descriptionView and itemsView present but progressView missing, id
    // is R.id.progressView. toolbarView is not searched, and the message ends in id/progressView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
