/*
 * Inflates screen_auth_verification_code and binds eight children: a title, a description, an
 * image, a PinView from the com.chaos library, a pin status text, a primary button, a send-again
 * text view and a toolbar. inflate passes the new tree to bind, which checks the children in
 * alphabetical order and fails on the first absent id. Callers hold the returned object and use
 * getRoot() as the screen content.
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

import com.chaos.view.PinView;
import com.solvodex.client.R;
import com.solvodex.client.uikit.button.UiKitButton;
import com.solvodex.client.uikit.toolbar.ToolbarView;

/**
 * Holds one public final reference per required child; the root stays private behind getRoot().
 */
public final class ScreenAuthVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView pinStatusView;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final UiKitButton primaryButtonView;

  /**
   * The send-again control is bound as a text view, not a button, so clicks must be wired on the
   * AppCompatTextView itself.
   */
  @NonNull
  public final AppCompatTextView sendAgainButtonView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final ToolbarView toolbarView;

  /**
   * Private, and called only once all eight lookups in bind return views, so no field is null.
   */
  private ScreenAuthVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView pinStatusView, @NonNull PinView pinView,
      @NonNull UiKitButton primaryButtonView, @NonNull AppCompatTextView sendAgainButtonView,
      @NonNull AppCompatTextView titleView, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.imageView = imageView;
    this.pinStatusView = pinStatusView;
    this.pinView = pinView;
    this.primaryButtonView = primaryButtonView;
    this.sendAgainButtonView = sendAgainButtonView;
    this.titleView = titleView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAuthVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAuthVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value returned is the root of
    // screen_auth_verification_code, which bind expects, and not the parent.
    View root = inflater.inflate(R.layout.screen_auth_verification_code, parent, false);
    // Attaching is done by hand afterwards; a true flag needs a non-null parent, or addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAuthVerificationCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run in a fixed order: if pinView and toolbarView are both absent, the break comes at
    // pinView, and the message names only pinView.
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

      id = R.id.pinStatusView;
      AppCompatTextView pinStatusView = ViewBindings.findChildViewById(rootView, id);
      if (pinStatusView == null) {
        break missingId;
      }

      id = R.id.pinView;
      // PinView is a third-party view class; the assignment types the lookup, so a different view
      // under this id fails with a ClassCastException.
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.primaryButtonView;
      UiKitButton primaryButtonView = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonView == null) {
        break missingId;
      }

      id = R.id.sendAgainButtonView;
      AppCompatTextView sendAgainButtonView = ViewBindings.findChildViewById(rootView, id);
      if (sendAgainButtonView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The argument order must match the constructor parameters; fields of the same type, such as
      // the four text views, would otherwise be assigned to the wrong names without any compile
      // error.
      return new ScreenAuthVerificationCodeBinding((ConstraintLayout) rootView, descriptionView,
          imageView, pinStatusView, pinView, primaryButtonView, sendAgainButtonView, titleView,
          toolbarView);
    }
    // Only reachable by a break, with id set to the first id that has no view, resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
