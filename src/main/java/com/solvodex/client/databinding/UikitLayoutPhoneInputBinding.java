/*
 * Binds a phone input layout that is inflated into its parent, which becomes the binding root,
 * exposing the country code and picker icon images, the phone code text, the prefix container and
 * a TextInputLayout. bind resolves the five views in a fixed order beneath the root; the first one
 * it cannot find aborts with a NullPointerException that names the missing id, so a returned
 * binding always holds all five.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.google.android.material.textfield.TextInputLayout;

public final class UikitLayoutPhoneInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView countryCodeView;

  @NonNull
  public final AppCompatImageView countryPickerIconView;

  @NonNull
  public final AppCompatTextView phoneCodeView;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final LinearLayout phonePrefixView;

  private UikitLayoutPhoneInputBinding(@NonNull View rootView,
      @NonNull AppCompatImageView countryCodeView,
      @NonNull AppCompatImageView countryPickerIconView, @NonNull AppCompatTextView phoneCodeView,
      @NonNull TextInputLayout phoneInputLayout, @NonNull LinearLayout phonePrefixView) {
    this.rootView = rootView;
    this.countryCodeView = countryCodeView;
    this.countryPickerIconView = countryPickerIconView;
    this.phoneCodeView = phoneCodeView;
    this.phoneInputLayout = phoneInputLayout;
    this.phonePrefixView = phonePrefixView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitLayoutPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since both the attach step and bind depend on
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The content is attached to parent during inflation, so bind below searches parent, where the
    // inflated views now sit.
    inflater.inflate(R.layout.uikit_layout_phone_input, parent);
    return bind(parent);
  }

  @NonNull
  public static UikitLayoutPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that a break carries the failing id out of the
    // block; for example, a layout without phoneCodeView breaks there and the two image views
    // already found are dropped.
    missingId: {
      id = R.id.countryCodeView;
      AppCompatImageView countryCodeView = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeView == null) {
        break missingId;
      }

      id = R.id.countryPickerIconView;
      AppCompatImageView countryPickerIconView = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerIconView == null) {
        break missingId;
      }

      id = R.id.phoneCodeView;
      AppCompatTextView phoneCodeView = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeView == null) {
        break missingId;
      }

      id = R.id.phoneInputLayout;
      TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.phonePrefixView;
      LinearLayout phonePrefixView = ViewBindings.findChildViewById(rootView, id);
      if (phonePrefixView == null) {
        break missingId;
      }

      return new UikitLayoutPhoneInputBinding(rootView, countryCodeView, countryPickerIconView,
          phoneCodeView, phoneInputLayout, phonePrefixView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
