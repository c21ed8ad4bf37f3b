/*
 * Wraps the item_spinner_loading layout, whose root FrameLayout doubles as progressView, so both
 * fields point at one view. Inflating always goes through bind, which only checks for null and
 * casts.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvodex.client.R;

public final class ItemSpinnerLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progressView;

  private ItemSpinnerLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and no parent, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.item_spinner_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerLoadingBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name when called with null, before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout; no children are looked up.
    FrameLayout progressView = (FrameLayout) rootView;

    return new ItemSpinnerLoadingBinding((FrameLayout) rootView, progressView);
  }
}
