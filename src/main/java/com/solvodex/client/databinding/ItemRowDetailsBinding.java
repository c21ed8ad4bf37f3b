/*
 * Wraps an inflated item_row_details layout, keeping its three children as fields beside the
 * LinearLayout root. inflate reads the layout, optionally adds it to a parent, and hands the root
 * to bind. bind resolves the children in a fixed order and builds the binding only once all are
 * present. The first absent one ends in a NullPointerException naming its id.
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
 * View binding for item_row_details: a label above its text, with a divider.
 */
public final class ItemRowDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView labelView;

  @NonNull
  public final AppCompatTextView textView;

  private ItemRowDetailsBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
      @NonNull AppCompatTextView labelView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.labelView = labelView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and false, so the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Both this and textView are AppCompatTextView found only by id. If the two ids were swapped
      // in the layout, each field would bind to the other view and no error would be raised.
      id = R.id.labelView;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemRowDetailsBinding((LinearLayout) rootView, dividerView, labelView, textView);
    }
    // Reached only by a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
