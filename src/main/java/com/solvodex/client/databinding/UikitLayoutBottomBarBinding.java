/*
 * Binds a bottom bar layout that is inflated straight into a caller supplied parent, so the parent
 * itself serves as the binding's root. bind then finds the caption, the center and end buttons and
 * the title under that root in that order, and the first missing one aborts with a
 * NullPointerException that names its resource. Because the root is the parent, getRoot returns
 * the caller's container, not a view created by the layout.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.google.android.material.button.MaterialButton;

public final class UikitLayoutBottomBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView captionView;

  @NonNull
  public final MaterialButton centerButtonView;

  @NonNull
  public final MaterialButton endButtonView;

  @NonNull
  public final AppCompatTextView titleView;

  private UikitLayoutBottomBarBinding(@NonNull View rootView,
      @NonNull AppCompatTextView captionView, @NonNull MaterialButton centerButtonView,
      @NonNull MaterialButton endButtonView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.captionView = captionView;
    this.centerButtonView = centerButtonView;
    this.endButtonView = endButtonView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitLayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout's views are attached to it; null throws
    // NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // This inflate overload attaches the inflated content to parent at once, and bind then runs on
    // parent because the looked-up views now live beneath it.
    inflater.inflate(R.layout.uikit_layout_bottom_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static UikitLayoutBottomBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.captionView;
      AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.centerButtonView;
      MaterialButton centerButtonView = ViewBindings.findChildViewById(rootView, id);
      if (centerButtonView == null) {
        break missingId;
      }

      id = R.id.endButtonView;
      MaterialButton endButtonView = ViewBindings.findChildViewById(rootView, id);
      if (endButtonView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new UikitLayoutBottomBarBinding(rootView, captionView, centerButtonView, endButtonView,
          titleView);
    }
    // Reached only through a break, so id holds the first id whose view was not found;
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
