/*
 * Binds R.layout.item_image_simple, a layout made of one ImageView. rootView and imageView hold
 * the same object, so changing one changes what the other shows. bind only null-checks and casts,
 * and it never searches for children.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvodex.client.R;

public final class ItemImageSimpleBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Refers to the same view as rootView; bind assigns both from one cast.
   */
  @NonNull
  public final ImageView imageView;

  private ItemImageSimpleBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the ImageView gets no parent-based layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_simple, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSimpleBinding bind(@NonNull View rootView) {
    // Turns a null argument, which the annotation alone does not stop, into a NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Uses the root itself as the image view; ClassCastException results if the root is another
    // view type.
    ImageView imageView = (ImageView) rootView;

    return new ItemImageSimpleBinding((ImageView) rootView, imageView);
  }
}
