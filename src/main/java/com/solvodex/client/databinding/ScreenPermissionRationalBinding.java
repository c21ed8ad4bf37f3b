/*
 * Binds the screen_permission_rational layout to five typed, final fields held under a
 * LinearLayout root. inflate builds the view tree and delegates to bind. bind either returns a
 * holder with every field set, or throws before any object is created. Because bind has checked
 * each field for null, code using an instance can touch any of them directly.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for screen_permission_rational: image, title, message and the two answer buttons.
 */
public final class ScreenPermissionRationalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two buttons share the MaterialButton type, so only their ids tell them apart in bind.
   * Swapping them in the layout would go unnoticed here.
   */
  @NonNull
  public final MaterialButton permissionCancelButtonView;

  @NonNull
  public final AppCompatImageView permissionImageView;

  @NonNull
  public final MaterialButton permissionOkButtonView;

  @NonNull
  public final AppCompatTextView permissionTextView;

  @NonNull
  public final AppCompatTextView permissionTitleView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ScreenPermissionRationalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton permissionCancelButtonView,
      @NonNull AppCompatImageView permissionImageView,
      @NonNull MaterialButton permissionOkButtonView, @NonNull AppCompatTextView permissionTextView,
      @NonNull AppCompatTextView permissionTitleView) {
    this.rootView = rootView;
    this.permissionCancelButtonView = permissionCancelButtonView;
    this.permissionImageView = permissionImageView;
    this.permissionOkButtonView = permissionOkButtonView;
    this.permissionTextView = permissionTextView;
    this.permissionTitleView = permissionTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenPermissionRationalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenPermissionRationalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so bind receives the layout's root and not the parent. addView
    // below then attaches it when asked.
    View root = inflater.inflate(R.layout.screen_permission_rational, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenPermissionRationalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Five lookups run in field order. On the first null, the break carries the current id out to
    // build the message.
    missingId: {
      id = R.id.permissionCancelButtonView;
      MaterialButton permissionCancelButtonView = ViewBindings.findChildViewById(rootView, id);
      if (permissionCancelButtonView == null) {
        break missingId;
      }

      id = R.id.permissionImageView;
      AppCompatImageView permissionImageView = ViewBindings.findChildViewById(rootView, id);
      if (permissionImageView == null) {
        break missingId;
      }

      id = R.id.permissionOkButtonView;
      MaterialButton permissionOkButtonView = ViewBindings.findChildViewById(rootView, id);
      if (permissionOkButtonView == null) {
        break missingId;
      }

      id = R.id.permissionTextView;
      AppCompatTextView permissionTextView = ViewBindings.findChildViewById(rootView, id);
      if (permissionTextView == null) {
        break missingId;
      }

      id = R.id.permissionTitleView;
      AppCompatTextView permissionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitleView == null) {
        break missingId;
      }

      return new ScreenPermissionRationalBinding((LinearLayout) rootView,
          permissionCancelButtonView, permissionImageView, permissionOkButtonView,
          permissionTextView, permissionTitleView);
    }
    // Reached only via a break, so id is the lookup that failed. For example, a layout missing
    // only permissionOkButtonView passes the first two lookups and reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
