/*
 * Ties the gallery grid cell layout to its base image and overlay image. inflate builds the tree
 * and hands it to bind. bind finds the two views in turn and throws, naming the first missing id,
 * if either is absent.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;

/**
 * View binding for item_gallery_grid: a grid cell with its image and an optional overlay icon.
 */
public final class ItemGalleryGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView overlayImageView;

  /**
   * Private, so instances come only from bind, once both image views have been found.
   */
  private ItemGalleryGridBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView overlayImageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.overlayImageView = overlayImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is not attached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand when attachToParent is true. parent must then
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_gallery_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // imageView is looked up before overlayImageView. If both are missing, only imageView is
      // reported.
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.overlayImageView;
      AppCompatImageView overlayImageView = ViewBindings.findChildViewById(rootView, id);
      if (overlayImageView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new ItemGalleryGridBinding((FrameLayout) rootView, imageView, overlayImageView);
    }
    // Converts the id that failed into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
