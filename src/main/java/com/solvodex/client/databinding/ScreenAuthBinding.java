/*
 * Inflates screen_auth and binds ten required children to public fields: two buttons, a text input
 * layout, a list, a logo, three text views, a separator row and a toolbar. bind checks them in
 * alphabetical order of field name, from bottomButtonView to topButtonView. That order only
 * decides which id is reported when several are missing: if both logoView and toolbarView are
 * absent, the exception names logoView. Screens use getRoot() for the content and the fields to
 * fill or wire the parts.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.button.UiKitButton;
import com.solvodex.client.uikit.toolbar.ToolbarView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Each public field matches one id in the layout; getRoot() returns the top view typed as a
 * ConstraintLayout.
 */
public final class ScreenAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UiKitButton bottomButtonView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final TextInputLayout inputLayoutView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final AppCompatImageView logoView;

  @NonNull
  public final AppCompatTextView orSeparatorTextView;

  /**
   * The separator row is bound as its LinearLayout container, separate from orSeparatorTextView,
   * and needs its own id in the layout.
   */
  @NonNull
  public final LinearLayout orSeparatorView;

  @NonNull
  public final AppCompatTextView otherMethodsDescriptionView;

  @NonNull
  public final ToolbarView toolbarView;

  @NonNull
  public final UiKitButton topButtonView;

  /**
   * The parameters follow the same order as the fields and as bind's lookups; adding a view means
   * changing the field, this signature and the constructor call in bind together.
   */
  private ScreenAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull UiKitButton bottomButtonView, @NonNull AppCompatTextView descriptionView,
      @NonNull TextInputLayout inputLayoutView, @NonNull RecyclerView itemsView,
      @NonNull AppCompatImageView logoView, @NonNull AppCompatTextView orSeparatorTextView,
      @NonNull LinearLayout orSeparatorView, @NonNull AppCompatTextView otherMethodsDescriptionView,
      @NonNull ToolbarView toolbarView, @NonNull UiKitButton topButtonView) {
    this.rootView = rootView;
    this.bottomButtonView = bottomButtonView;
    this.descriptionView = descriptionView;
    this.inputLayoutView = inputLayoutView;
    this.itemsView = itemsView;
    this.logoView = logoView;
    this.orSeparatorTextView = orSeparatorTextView;
    this.orSeparatorView = orSeparatorView;
    this.otherMethodsDescriptionView = otherMethodsDescriptionView;
    this.toolbarView = toolbarView;
    this.topButtonView = topButtonView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent, so the caller decides later where the view
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false even when parent is given keeps the return value the root
    // of screen_auth itself rather than the parent.
    View root = inflater.inflate(R.layout.screen_auth, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A single labeled block lets every failed lookup jump to the shared error path below;
    // reaching the return inside it means all ten views were found.
    missingId: {
      id = R.id.bottomButtonView;
      UiKitButton bottomButtonView = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.inputLayoutView;
      // The Material TextInputLayout is looked up like any other child; the generic return of
      // findChildViewById is typed by this assignment, so a view of another class under this id
      // throws a ClassCastException.
      TextInputLayout inputLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutView == null) {
        break missingId;
      }

      id = R.id.itemsView;
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.logoView;
      AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.orSeparatorTextView;
      AppCompatTextView orSeparatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (orSeparatorTextView == null) {
        break missingId;
      }

      id = R.id.orSeparatorView;
      LinearLayout orSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (orSeparatorView == null) {
        break missingId;
      }

      id = R.id.otherMethodsDescriptionView;
      AppCompatTextView otherMethodsDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (otherMethodsDescriptionView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.topButtonView;
      UiKitButton topButtonView = ViewBindings.findChildViewById(rootView, id);
      if (topButtonView == null) {
        break missingId;
      }

      // Casting to ConstraintLayout needs the layout's top view to be that class; a different root
      // gives a ClassCastException even when every child exists.
      return new ScreenAuthBinding((ConstraintLayout) rootView, bottomButtonView, descriptionView,
          inputLayoutView, itemsView, logoView, orSeparatorTextView, orSeparatorView,
          otherMethodsDescriptionView, toolbarView, topButtonView);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
