/*
 * Binds the screen_report_bug layout, exposing two text views, a material button, a text input
 * layout and the toolbar. Callers either inflate the layout, optionally adding it to a parent, or
 * pass an existing root to bind. bind resolves the five children in the order attachmentsView,
 * buttonView, descriptionView, inputLayoutView, toolbarView, so when several are absent the
 * exception names the earliest. A binding is returned only when every lookup succeeds, which is
 * why all public fields can be declared non-null.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ScreenReportBugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView attachmentsView;

  @NonNull
  public final MaterialButton buttonView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final TextInputLayout inputLayoutView;

  @NonNull
  public final ToolbarView toolbarView;

  /**
   * Private so that instances come only from bind, after every child has been checked.
   */
  private ScreenReportBugBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView attachmentsView, @NonNull MaterialButton buttonView,
      @NonNull AppCompatTextView descriptionView, @NonNull TextInputLayout inputLayoutView,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.attachmentsView = attachmentsView;
    this.buttonView = buttonView;
    this.descriptionView = descriptionView;
    this.inputLayoutView = inputLayoutView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenReportBugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenReportBugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build matching layout params for the
    // root, while the addView below stays under this method's control.
    View root = inflater.inflate(R.layout.screen_report_bug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenReportBugBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.attachmentsView;
      // Example: if attachmentsView and inputLayoutView are both absent, the break happens here
      // with id still R.id.attachmentsView, and inputLayoutView is never looked up.
      AppCompatTextView attachmentsView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsView == null) {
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

      id = R.id.inputLayoutView;
      // A view with this ID but another class fails the implicit cast with ClassCastException
      // instead of reaching the null check.
      TextInputLayout inputLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a ConstraintLayout.
      return new ScreenReportBugBinding((ConstraintLayout) rootView, attachmentsView, buttonView,
          descriptionView, inputLayoutView, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
