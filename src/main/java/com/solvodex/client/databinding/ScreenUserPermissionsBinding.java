/*
 * Exposes the fourteen views of the screen_user_permissions layout as typed final fields over a
 * LinearLayout root. The fields are grouped by their location, notification and toolbar name
 * prefixes. The inflate overloads create the tree and pass it to bind. bind resolves all fourteen
 * ids in alphabetical order and constructs the holder only when none is missing. A missing id
 * aborts the whole bind with an exception naming it, so a partially filled holder is never
 * returned.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.google.android.material.button.MaterialButton;
import com.solvodex.client.uikit.toolbar.ToolbarView;

/**
 * View binding for screen_user_permissions: the notification and location switches and the
 * location warning.
 */
public final class ScreenUserPermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView locationSubTitleView;

  /**
   * The layout must have a LinearLayout, or a subclass of one, at this id. A view of another type
   * fails the assignment in bind with ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final LinearLayout locationSwitchContainerView;

  /**
   * Paired with locationSwitchContainerView, but the two are looked up separately, so both ids
   * must exist.
   */
  @NonNull
  public final SwitchCompat locationSwitchView;

  @NonNull
  public final AppCompatTextView locationTitleView;

  @NonNull
  public final AppCompatTextView locationWarningSubTitleView;

  @NonNull
  public final AppCompatTextView locationWarningTitleView;

  @NonNull
  public final MaterialButton locationWarningToSettingsView;

  /**
   * The container of the location warning group. Its title, subtitle and settings button are held
   * as separate fields, each needing its own id in the layout.
   */
  @NonNull
  public final LinearLayout locationWarningView;

  @NonNull
  public final AppCompatTextView notificationSubTitleView;

  @NonNull
  public final LinearLayout notificationSwitchContainerView;

  @NonNull
  public final SwitchCompat notificationSwitchView;

  @NonNull
  public final AppCompatTextView notificationTitleView;

  /**
   * The notification group's container. It is bound independently of its title, subtitle, switch
   * and switch container.
   */
  @NonNull
  public final LinearLayout notificationView;

  /**
   * bind checks only that a view with this id exists and has this type.
   */
  @NonNull
  public final ToolbarView toolbarView;

  /**
   * The parameters follow the same alphabetical order in which bind looks the views up. Many
   * arguments share a type, so the order at the call in bind must match the field order; a swap of
   * two same-typed arguments would still compile.
   */
  private ScreenUserPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView locationSubTitleView,
      @NonNull LinearLayout locationSwitchContainerView, @NonNull SwitchCompat locationSwitchView,
      @NonNull AppCompatTextView locationTitleView,
      @NonNull AppCompatTextView locationWarningSubTitleView,
      @NonNull AppCompatTextView locationWarningTitleView,
      @NonNull MaterialButton locationWarningToSettingsView,
      @NonNull LinearLayout locationWarningView,
      @NonNull AppCompatTextView notificationSubTitleView,
      @NonNull LinearLayout notificationSwitchContainerView,
      @NonNull SwitchCompat notificationSwitchView,
      @NonNull AppCompatTextView notificationTitleView, @NonNull LinearLayout notificationView,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.locationSubTitleView = locationSubTitleView;
    this.locationSwitchContainerView = locationSwitchContainerView;
    this.locationSwitchView = locationSwitchView;
    this.locationTitleView = locationTitleView;
    this.locationWarningSubTitleView = locationWarningSubTitleView;
    this.locationWarningTitleView = locationWarningTitleView;
    this.locationWarningToSettingsView = locationWarningToSettingsView;
    this.locationWarningView = locationWarningView;
    this.notificationSubTitleView = notificationSubTitleView;
    this.notificationSwitchContainerView = notificationSwitchContainerView;
    this.notificationSwitchView = notificationSwitchView;
    this.notificationTitleView = notificationTitleView;
    this.notificationView = notificationView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenUserPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenUserPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout root is what bind sees. The explicit addView
    // attaches it when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_user_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenUserPermissionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The same pattern repeats for all fourteen ids: set id, look it up, break on null. The order
    // is alphabetical, so a layout missing both notificationSwitchView and locationWarningView
    // reports locationWarningView.
    missingId: {
      id = R.id.locationSubTitleView;
      AppCompatTextView locationSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (locationSubTitleView == null) {
        break missingId;
      }

      id = R.id.locationSwitchContainerView;
      LinearLayout locationSwitchContainerView = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitchContainerView == null) {
        break missingId;
      }

      id = R.id.locationSwitchView;
      SwitchCompat locationSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitchView == null) {
        break missingId;
      }

      id = R.id.locationTitleView;
      AppCompatTextView locationTitleView = ViewBindings.findChildViewById(rootView, id);
      if (locationTitleView == null) {
        break missingId;
      }

      id = R.id.locationWarningSubTitleView;
      AppCompatTextView locationWarningSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (locationWarningSubTitleView == null) {
        break missingId;
      }

      id = R.id.locationWarningTitleView;
      AppCompatTextView locationWarningTitleView = ViewBindings.findChildViewById(rootView, id);
      if (locationWarningTitleView == null) {
        break missingId;
      }

      id = R.id.locationWarningToSettingsView;
      MaterialButton locationWarningToSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (locationWarningToSettingsView == null) {
        break missingId;
      }

      id = R.id.locationWarningView;
      LinearLayout locationWarningView = ViewBindings.findChildViewById(rootView, id);
      if (locationWarningView == null) {
        break missingId;
      }

      id = R.id.notificationSubTitleView;
      AppCompatTextView notificationSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSubTitleView == null) {
        break missingId;
      }

      id = R.id.notificationSwitchContainerView;
      LinearLayout notificationSwitchContainerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitchContainerView == null) {
        break missingId;
      }

      id = R.id.notificationSwitchView;
      SwitchCompat notificationSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitchView == null) {
        break missingId;
      }

      id = R.id.notificationTitleView;
      AppCompatTextView notificationTitleView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitleView == null) {
        break missingId;
      }

      id = R.id.notificationView;
      LinearLayout notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      // Checked last, so a missing toolbar is reported only when every location and notification
      // id was found.
      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The root cast requires the
      // tree handed to bind to be a LinearLayout.
      return new ScreenUserPermissionsBinding((LinearLayout) rootView, locationSubTitleView,
          locationSwitchContainerView, locationSwitchView, locationTitleView,
          locationWarningSubTitleView, locationWarningTitleView, locationWarningToSettingsView,
          locationWarningView, notificationSubTitleView, notificationSwitchContainerView,
          notificationSwitchView, notificationTitleView, notificationView, toolbarView);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
