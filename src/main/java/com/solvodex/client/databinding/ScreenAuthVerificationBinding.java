/*
 * Inflates screen_auth_verification and binds its title, description, image and two buttons.
 * Either inflate leads to bind, which checks descriptionView, imageView, primaryButtonView,
 * secondaryButtonView and titleView in that order. It then wraps them with the ConstraintLayout
 * root, or throws for the first one that is absent. Unlike the other screens here, this layout has
 * no toolbar field.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.button.UiKitButton;

/**
 * An instance exists only after all five lookups succeed, so callers can use each public field
 * without null checks.
 */
public final class ScreenAuthVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final UiKitButton primaryButtonView;

  @NonNull
  public final UiKitButton secondaryButtonView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Only bind calls this, after checking each view, which is why every field can be marked
   * non-null.
   */
  private ScreenAuthVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionView, @NonNull AppCompatImageView imageView,
      @NonNull UiKitButton primaryButtonView, @NonNull UiKitButton secondaryButtonView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.imageView = imageView;
    this.primaryButtonView = primaryButtonView;
    this.secondaryButtonView = secondaryButtonView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAuthVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equal to calling the three-argument form with a null parent and attach set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAuthVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; parent, when non-null, only lends layout params to the inflated
    // root.
    View root = inflater.inflate(R.layout.screen_auth_verification, parent, false);
    // The root is added only when asked, and parent must then be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAuthVerificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each break leaves this block with id still set to the failed lookup, which the code after
    // the block turns into a name.
    missingId: {
      id = R.id.descriptionView;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.primaryButtonView;
      UiKitButton primaryButtonView = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonView == null) {
        break missingId;
      }

      id = R.id.secondaryButtonView;
      UiKitButton secondaryButtonView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of the wrong class is reported as a
      // ClassCastException rather than as a missing view.
      return new ScreenAuthVerificationBinding((ConstraintLayout) rootView, descriptionView,
          imageView, primaryButtonView, secondaryButtonView, titleView);
    }
    // For an absent imageView, the resource name is "package:id/imageView", and that string is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
