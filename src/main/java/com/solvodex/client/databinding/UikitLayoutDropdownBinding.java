/*
 * Binds a dropdown layout that is inflated directly into its parent, making the parent the
 * binding's root, and exposes the icon, the inner and outer hints, the value container and the
 * value text. bind fetches those five views in that fixed order, each by id, and the first missing
 * one ends the search with a NullPointerException naming it. No view is stored unless all five are
 * found, so every public field is non-null on a built binding.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;

public final class UikitLayoutDropdownBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView innerHintView;

  @NonNull
  public final AppCompatTextView outerHintView;

  @NonNull
  public final ConstraintLayout valueContainerView;

  @NonNull
  public final AppCompatTextView valueView;

  private UikitLayoutDropdownBinding(@NonNull View rootView, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatTextView innerHintView, @NonNull AppCompatTextView outerHintView,
      @NonNull ConstraintLayout valueContainerView, @NonNull AppCompatTextView valueView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.innerHintView = innerHintView;
    this.outerHintView = outerHintView;
    this.valueContainerView = valueContainerView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitLayoutDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused at once because the layout has nowhere to be attached and no root
    // could be bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.uikit_layout_dropdown, parent);
    return bind(parent);
  }

  @NonNull
  public static UikitLayoutDropdownBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first, so after a break it names the missing view; for example, if
    // valueContainerView is absent, the three views before it were found, the message reports
    // valueContainerView, and valueView is never searched.
    missingId: {
      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.innerHintView;
      AppCompatTextView innerHintView = ViewBindings.findChildViewById(rootView, id);
      if (innerHintView == null) {
        break missingId;
      }

      id = R.id.outerHintView;
      AppCompatTextView outerHintView = ViewBindings.findChildViewById(rootView, id);
      if (outerHintView == null) {
        break missingId;
      }

      id = R.id.valueContainerView;
      ConstraintLayout valueContainerView = ViewBindings.findChildViewById(rootView, id);
      if (valueContainerView == null) {
        break missingId;
      }

      id = R.id.valueView;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new UikitLayoutDropdownBinding(rootView, iconView, innerHintView, outerHintView,
          valueContainerView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
