/*
 * Binds the layout_list_toolbar_action_button layout: a ConstraintLayout root with a ToolbarView,
 * a RecyclerView list and a UiKitButton. Inflation always finishes in bind. bind looks up the
 * three children by id beneath the root and throws a NullPointerException naming the first absent
 * one, so the private constructor is reached only once all three are found.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.button.UiKitButton;
import com.solvodex.client.uikit.toolbar.ToolbarView;

public final class LayoutListToolbarActionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UiKitButton buttonView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final ToolbarView toolbarView;

  private LayoutListToolbarActionButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull UiKitButton buttonView, @NonNull RecyclerView itemsView,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.itemsView = itemsView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListToolbarActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListToolbarActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the inflater return the ConstraintLayout root, which
    // bind needs; the parent only supplies layout params until the root is added below.
    View root = inflater.inflate(R.layout.layout_list_toolbar_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListToolbarActionButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so a missing buttonView is reported even if the other two are missing too.
      id = R.id.buttonView;
      UiKitButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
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

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new LayoutListToolbarActionButtonBinding((ConstraintLayout) rootView, buttonView,
          itemsView, toolbarView);
    }
    // Builds the message from the resource name of the id left in id, e.g. package:id/toolbarView
    // when only the toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
