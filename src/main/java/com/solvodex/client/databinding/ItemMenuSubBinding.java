/*
 * Holds the two text views of an item_menu_sub entry under its LinearLayout root, found once at
 * bind time so callers need no further lookups. Both inflate overloads route through bind, which
 * checks the children in a fixed order and stops at the first one that is absent. The binding is
 * created only when both exist. Otherwise a NullPointerException carries that id's resource name.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;

/**
 * View binding for item_menu_sub: a popup menu entry with its text and optional description.
 */
public final class ItemMenuSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always set once the binding exists, because bind throws instead of constructing a binding
   * without it.
   */
  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final AppCompatTextView textView;

  private ItemMenuSubBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView descriptionView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, yet attaching waits for the flag, so
    // attaching stays the caller's choice.
    View root = inflater.inflate(R.layout.item_menu_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuSubBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.descriptionView;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // Reached only after descriptionView is found. If textView is then absent, the error names
      // textView.
      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemMenuSubBinding((LinearLayout) rootView, descriptionView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
