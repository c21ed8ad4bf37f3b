/*
 * Binds R.layout.item_input_phone, a layout whose root is a PhoneInputView. The binding stores the
 * root twice, as rootView and as phoneInputView, both pointing to the same object. bind casts the
 * root and does no child lookups, so it succeeds for any non-null PhoneInputView.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvodex.client.R;
import com.solvodex.client.uikit.phone_input.PhoneInputView;

public final class ItemInputPhoneBinding implements ViewBinding {
  @NonNull
  private final PhoneInputView rootView;

  /**
   * The same view as rootView; bind assigns it from the root cast rather than from an id lookup.
   */
  @NonNull
  public final PhoneInputView phoneInputView;

  private ItemInputPhoneBinding(@NonNull PhoneInputView rootView,
      @NonNull PhoneInputView phoneInputView) {
    this.rootView = rootView;
    this.phoneInputView = phoneInputView;
  }

  @Override
  @NonNull
  public PhoneInputView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the PhoneInputView is returned detached and without parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_input_phone, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputPhoneBinding bind(@NonNull View rootView) {
    // The annotation does not block null at run time, so this check throws NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    PhoneInputView phoneInputView = (PhoneInputView) rootView;

    return new ItemInputPhoneBinding((PhoneInputView) rootView, phoneInputView);
  }
}
