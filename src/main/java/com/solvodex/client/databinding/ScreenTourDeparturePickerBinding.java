/*
 * Binds the screen_tour_departure_picker layout, exposing a button, a dropdown, a description text
 * view, an item list and the toolbar as non-null fields. Instances come from bind, which is called
 * directly on an existing root or by the inflate overloads after inflation. bind resolves the five
 * IDs one after another and stops at the first one that is absent. It converts that ID to a
 * resource name for the NullPointerException it throws. getRoot returns the ConstraintLayout root.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.button.UiKitButton;
import com.solvodex.client.uikit.dropdown.DropdownView;
import com.solvodex.client.uikit.toolbar.ToolbarView;

public final class ScreenTourDeparturePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UiKitButton buttonView;

  @NonNull
  public final DropdownView datePickerView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final ToolbarView toolbarView;

  /**
   * Only bind calls this, after checking each argument, so the non-null annotations hold for every
   * instance.
   */
  private ScreenTourDeparturePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull UiKitButton buttonView, @NonNull DropdownView datePickerView,
      @NonNull AppCompatTextView descriptionView, @NonNull RecyclerView itemsView,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.datePickerView = datePickerView;
    this.descriptionView = descriptionView;
    this.itemsView = itemsView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTourDeparturePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTourDeparturePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_tour_departure_picker, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTourDeparturePickerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.buttonView;
      UiKitButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.datePickerView;
      // If the view with this ID is not a DropdownView, the implicit cast on assignment throws
      // ClassCastException rather than breaking out with this ID.
      DropdownView datePickerView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerView == null) {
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

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The root itself is cast rather than searched, so its type must be ConstraintLayout.
      return new ScreenTourDeparturePickerBinding((ConstraintLayout) rootView, buttonView,
          datePickerView, descriptionView, itemsView, toolbarView);
    }
    // id still holds the value assigned just before the failed lookup, for example R.id.itemsView
    // when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
