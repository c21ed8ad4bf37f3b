/*
 * Ties the image-with-overlay layout to its base image and overlay icon. inflate builds the tree
 * and hands it to bind. bind looks up both views in turn and throws, naming the first missing id,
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
 * View binding for item_image_overlay: an image with an overlay icon centred on it.
 */
public final class ItemImageOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView overlayImageView;

  /**
   * Private, so a binding exists only once bind has found both image views.
   */
  private ItemImageOverlayBinding(@NonNull FrameLayout rootView,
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
  public static ItemImageOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full inflate with a null parent, so the root stays unattached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation. It is added afterwards when attachToParent is true, and a
    // null parent then makes addView throw.
    View root = inflater.inflate(R.layout.item_image_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageOverlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // imageView is checked first, so if both views are missing the error names imageView.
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

      // Casting the root requires the layout's top view to be a FrameLayout.
      return new ItemImageOverlayBinding((FrameLayout) rootView, imageView, overlayImageView);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
