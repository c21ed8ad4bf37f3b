/*
 * Binds the layout_bottom_sheet_list_toolbar layout: a FrameLayout root with a ToolbarView, a
 * RecyclerView list, a BottomViewShadow bar and a UiKitButton. Inflating always ends in bind. bind
 * resolves the four children by id below the root and throws a NullPointerException naming the
 * first id not found, so the constructor is never reached with a missing view.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.bottom_view_shadow.BottomViewShadow;
import com.solvodex.client.uikit.button.UiKitButton;
import com.solvodex.client.uikit.toolbar.ToolbarView;

public final class LayoutBottomSheetListToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UiKitButton actionButtonView;

  @NonNull
  public final BottomViewShadow bottomBarView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final ToolbarView toolbarView;

  private LayoutBottomSheetListToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull UiKitButton actionButtonView, @NonNull BottomViewShadow bottomBarView,
      @NonNull RecyclerView itemsView, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.actionButtonView = actionButtonView;
    this.bottomBarView = bottomBarView;
    this.itemsView = itemsView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetListToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent; callers that need layout params from a parent use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetListToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns this
    // layout's FrameLayout; attaching it afterwards keeps that root as what bind receives.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_list_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetListToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow this fixed order, so if actionButtonView and toolbarView are both missing,
      // only actionButtonView is reported.
      id = R.id.actionButtonView;
      UiKitButton actionButtonView = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonView == null) {
        break missingId;
      }

      id = R.id.bottomBarView;
      BottomViewShadow bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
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

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new LayoutBottomSheetListToolbarBinding((FrameLayout) rootView, actionButtonView,
          bottomBarView, itemsView, toolbarView);
    }
    // getResourceName turns the numeric id into a readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
