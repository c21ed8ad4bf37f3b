/*
 * Binds R.layout.item_image_route, which is a single ImageView. Both fields refer to that one root
 * view, and bind does no lookups beyond the null check and the cast. Callers can use imageView and
 * getRoot interchangeably.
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

public final class ItemImageRouteBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView, because bind casts the root rather than searching for a child.
   */
  @NonNull
  public final ImageView imageView;

  private ItemImageRouteBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the ImageView is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the ImageView itself; attaching is left to the next step.
    View root = inflater.inflate(R.layout.item_image_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageRouteBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time; this check turns a null into a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root instead of calling findChildViewById means no child search happens. A
    // non-ImageView root throws ClassCastException here.
    ImageView imageView = (ImageView) rootView;

    return new ItemImageRouteBinding((ImageView) rootView, imageView);
  }
}
