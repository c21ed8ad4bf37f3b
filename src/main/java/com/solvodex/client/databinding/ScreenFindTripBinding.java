/*
 * Binds the screen_find_trip layout to seven typed views under a ConstraintLayout root: two
 * TextInputLayout fields, a MaterialButton, description and error text views, a FrameLayout
 * progress view and a toolbar. The inflate methods build the layout and call bind, which resolves
 * each id in a fixed order. The private constructor runs only when all seven are found, and the
 * first absent id is reported in a NullPointerException.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.toolbar.ToolbarView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ScreenFindTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout bookingNumberInputView;

  @NonNull
  public final MaterialButton buttonView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final AppCompatTextView errorView;

  @NonNull
  public final TextInputLayout nameInputView;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final ToolbarView toolbarView;

  private ScreenFindTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout bookingNumberInputView, @NonNull MaterialButton buttonView,
      @NonNull AppCompatTextView descriptionView, @NonNull AppCompatTextView errorView,
      @NonNull TextInputLayout nameInputView, @NonNull FrameLayout progressView,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.bookingNumberInputView = bookingNumberInputView;
    this.buttonView = buttonView;
    this.descriptionView = descriptionView;
    this.errorView = errorView;
    this.nameInputView = nameInputView;
    this.progressView = progressView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenFindTripBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater no way to build layout params, so the root's layout_
    // attributes take effect only after a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenFindTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root matching layout params
    // while the add stays under this method's control. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.screen_find_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenFindTripBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.bookingNumberInputView;
      // A view with this id whose class is not TextInputLayout throws ClassCastException here
      // rather than the missing-view error.
      TextInputLayout bookingNumberInputView = ViewBindings.findChildViewById(rootView, id);
      if (bookingNumberInputView == null) {
        break missingId;
      }

      id = R.id.buttonView;
      MaterialButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.errorView;
      AppCompatTextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.nameInputView;
      TextInputLayout nameInputView = ViewBindings.findChildViewById(rootView, id);
      if (nameInputView == null) {
        break missingId;
      }

      id = R.id.progressView;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // All seven lookups succeeded to get here, so every field is non-null. The cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ScreenFindTripBinding((ConstraintLayout) rootView, bookingNumberInputView,
          buttonView, descriptionView, errorView, nameInputView, progressView, toolbarView);
    }
    // Example: if bookingNumberInputView exists but buttonView does not, id is R.id.buttonView,
    // the other five views are never searched, and the message ends in id/buttonView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
