/*
 * Inflates the screen_assign_tags layout and holds typed references to its list, its two buttons
 * and its toolbar. Both inflate overloads end in bind, which looks up each required child in a
 * fixed order and either builds the holder or throws an exception that names the first absent id.
 * Callers then read the public fields and place getRoot() on screen.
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

public final class ScreenAssignTagsBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot(), which returns it with its ConstraintLayout
   * type rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final UiKitButton primaryButtonView;

  @NonNull
  public final UiKitButton secondaryButtonView;

  @NonNull
  public final ToolbarView toolbarView;

  /**
   * Private, so only bind creates instances, and bind passes each view only after its null check;
   * every public field is therefore non-null.
   */
  private ScreenAssignTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemsView, @NonNull UiKitButton primaryButtonView,
      @NonNull UiKitButton secondaryButtonView, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.itemsView = itemsView;
    this.primaryButtonView = primaryButtonView;
    this.secondaryButtonView = secondaryButtonView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAssignTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root is inflated without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAssignTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: parent only supplies layout params here, and
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.screen_assign_tags, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAssignTagsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.itemsView;
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.primaryButtonView;
      UiKitButton primaryButtonView = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonView == null) {
        break missingId;
      }

      id = R.id.secondaryButtonView;
      UiKitButton secondaryButtonView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown, and only after all four lookups have succeeded.
      return new ScreenAssignTagsBinding((ConstraintLayout) rootView, itemsView, primaryButtonView,
          secondaryButtonView, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
