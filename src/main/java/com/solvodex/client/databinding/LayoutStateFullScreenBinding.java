/*
 * Binds the layout_state_full_screen layout: a ConstraintLayout root with an image view, title,
 * description and footer text views, and a MaterialButton. Both inflate overloads create the views
 * and hand the root to bind. bind can also bind a view inflated elsewhere from the same layout. It
 * resolves the five children by id in a fixed order and throws a NullPointerException naming the
 * first one it cannot find, so all fields of a returned binding are set.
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
import com.google.android.material.button.MaterialButton;

public final class LayoutStateFullScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final AppCompatTextView footerView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView titleView;

  private LayoutStateFullScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonView, @NonNull AppCompatTextView descriptionView,
      @NonNull AppCompatTextView footerView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.descriptionView = descriptionView;
    this.footerView = footerView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStateFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root gets default layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStateFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot false returns the layout's own root; with attachToParent true it is
    // added afterwards, and a null parent then makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_state_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStateFullScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonView;
      // Each typed assignment casts the found view, so a view with the right id but another class
      // throws ClassCastException rather than being skipped.
      MaterialButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.footerView;
      AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root cast still throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new LayoutStateFullScreenBinding((ConstraintLayout) rootView, buttonView,
          descriptionView, footerView, imageView, titleView);
    }
    // If buttonView and imageView are both absent, this reports package:id/buttonView, the first
    // id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
