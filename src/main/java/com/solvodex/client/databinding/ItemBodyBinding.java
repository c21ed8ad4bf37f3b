/*
 * Binds the item_body layout, whose root is a single AppCompatTextView, and exposes that view both
 * as the root and as textView. inflate builds the view and passes it to bind, which casts it.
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

public final class ItemBodyBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Through bind, both arguments are the same view, so textView and getRoot return one object.
   */
  private ItemBodyBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; when attachToParent is true it is added to parent afterwards, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBodyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not an AppCompatTextView.
    AppCompatTextView _rootView = (AppCompatTextView) rootView;

    return new ItemBodyBinding((AppCompatTextView) rootView, _rootView);
  }
}
