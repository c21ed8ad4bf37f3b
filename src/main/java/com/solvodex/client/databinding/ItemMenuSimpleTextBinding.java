/*
 * Binds R.layout.item_menu_simple_text, a layout that is a single AppCompatTextView. rootView and
 * textView are the same object, so text set through either field shows on the one view. bind only
 * checks for null and casts; it never looks up children by id.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.solvodex.client.R;

public final class ItemMenuSimpleTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Holds the same object as rootView; bind assigns both from the root cast.
   */
  @NonNull
  public final AppCompatTextView textView;

  private ItemMenuSimpleTextBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the text view comes back detached and without parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_simple_text, parent, false);
    // When attachToParent is true, parent must not be null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuSimpleTextBinding bind(@NonNull View rootView) {
    // Makes a null argument fail with a NullPointerException with the message rootView, since the
    // annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView throws ClassCastException here.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new ItemMenuSimpleTextBinding((AppCompatTextView) rootView, textView);
  }
}
