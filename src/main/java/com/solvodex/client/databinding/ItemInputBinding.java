/*
 * Binds R.layout.item_input, which consists of one TextInputLayout used as the root. There are no
 * child fields; code that needs the inner edit text must reach it through getRoot. bind only
 * rejects null and casts.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvodex.client.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  /**
   * Private; instances come only from bind.
   */
  private ItemInputBinding(@NonNull TextInputLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attach, so the returned layout is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params, because the flag passed to the inflater
    // is always false.
    View root = inflater.inflate(R.layout.item_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputBinding bind(@NonNull View rootView) {
    // A null argument gets a NullPointerException with the message rootView instead of a later
    // failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TextInputLayout.
    return new ItemInputBinding((TextInputLayout) rootView);
  }
}
