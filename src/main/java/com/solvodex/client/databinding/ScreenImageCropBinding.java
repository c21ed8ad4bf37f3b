/*
 * Binds the screen_image_crop layout, rooted in a FrameLayout, to five typed views: a button and
 * its container, a UCropView from the uCrop library, a progress view and a toolbar. The inflate
 * overloads create the layout and delegate to bind, which looks up the ids in order. The binding
 * is constructed only when every one is found; otherwise bind throws with the first missing id.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.toolbar.ToolbarView;
import com.google.android.material.button.MaterialButton;
import com.yalantis.ucrop.view.UCropView;

public final class ScreenImageCropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonContainerView;

  @NonNull
  public final MaterialButton buttonView;

  @NonNull
  public final UCropView cropView;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final ToolbarView toolbarView;

  private ScreenImageCropBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonContainerView, @NonNull MaterialButton buttonView,
      @NonNull UCropView cropView, @NonNull FrameLayout progressView,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.buttonContainerView = buttonContainerView;
    this.buttonView = buttonView;
    this.cropView = cropView;
    this.progressView = progressView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params until it
    // is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens in addView below. That call
    // throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.screen_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenImageCropBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.buttonContainerView;
      FrameLayout buttonContainerView = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerView == null) {
        break missingId;
      }

      id = R.id.buttonView;
      MaterialButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.cropView;
      // A view with this id that is not a UCropView throws ClassCastException here rather than the
      // missing-view error.
      UCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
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

      // All five lookups succeeded to get here, so each field is non-null. The cast throws
      // ClassCastException if the layout's root is not a FrameLayout.
      return new ScreenImageCropBinding((FrameLayout) rootView, buttonContainerView, buttonView,
          cropView, progressView, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
