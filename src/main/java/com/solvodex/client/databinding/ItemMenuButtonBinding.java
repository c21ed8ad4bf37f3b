/*
 * Binds R.layout.item_menu_button, a layout made of one MaterialButton. The button is exposed as
 * both the root and textView, which are the same object, so text set through textView appears on
 * the root. bind does no lookups and only null-checks and casts.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvodex.client.R;
import com.google.android.material.button.MaterialButton;

public final class ItemMenuButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Despite its name, this is the MaterialButton root itself, taken by casting rootView.
   */
  @NonNull
  public final MaterialButton textView;

  private ItemMenuButtonBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the button detached and without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the button itself; attaching to the parent happens only
    // in the step below.
    View root = inflater.inflate(R.layout.item_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuButtonBinding bind(@NonNull View rootView) {
    // Gives a null argument, which @NonNull alone does not stop, a NullPointerException with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a MaterialButton, this cast throws ClassCastException.
    MaterialButton textView = (MaterialButton) rootView;

    return new ItemMenuButtonBinding((MaterialButton) rootView, textView);
  }
}
