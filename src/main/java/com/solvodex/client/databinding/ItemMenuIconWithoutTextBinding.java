/*
 * Binds R.layout.item_menu_icon_without_text, whose only view is an AppCompatImageView. getRoot
 * and imageView return the same object, so either can be used to set the icon. bind performs a
 * null check and a cast, with no search for child views.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.solvodex.client.R;

public final class ItemMenuIconWithoutTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  /**
   * The same view as rootView, assigned from a single cast in bind.
   */
  @NonNull
  public final AppCompatImageView imageView;

  private ItemMenuIconWithoutTextBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuIconWithoutTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the image view is inflated detached and with no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuIconWithoutTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means the inflater returns the image view itself, which bind needs.
    View root = inflater.inflate(R.layout.item_menu_icon_without_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuIconWithoutTextBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView, because the annotation is not checked
    // at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an AppCompatImageView or this cast throws ClassCastException.
    AppCompatImageView imageView = (AppCompatImageView) rootView;

    return new ItemMenuIconWithoutTextBinding((AppCompatImageView) rootView, imageView);
  }
}
