/*
 * Binds R.layout.item_image_slider, whose root is an ImageSliderView and which exposes no child
 * fields. inflate builds the view and bind wraps it, so all access goes through getRoot. bind
 * performs no id lookups, so the only failures are a null argument or a root of another type.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvodex.client.R;
import com.solvodex.client.uikit.image_slider.ImageSliderView;

public final class ItemImageSliderBinding implements ViewBinding {
  @NonNull
  private final ImageSliderView rootView;

  /**
   * Private; bind is the only path to an instance.
   */
  private ItemImageSliderBinding(@NonNull ImageSliderView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageSliderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the slider is returned detached, without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSliderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null argument is rejected here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageSliderView throws ClassCastException.
    return new ItemImageSliderBinding((ImageSliderView) rootView);
  }
}
