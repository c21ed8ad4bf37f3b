/*
 * Exposes the two children of an inflated item_rating layout as fields beside its LinearLayout
 * root. inflate reads the layout and passes its root to bind. bind finds the children in a fixed
 * order, builds the binding only if both exist, and otherwise throws a NullPointerException naming
 * the first absent id.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;

/**
 * View binding for item_rating: a rating bar and its clickable text.
 */
public final class ItemRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the found rating bar as it is. This class sets no rating, step or listener on it.
   */
  @NonNull
  public final AppCompatRatingBar ratingView;

  @NonNull
  public final AppCompatTextView textView;

  private ItemRatingBinding(@NonNull LinearLayout rootView, @NonNull AppCompatRatingBar ratingView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.ratingView = ratingView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater sets no layout params on the root and nothing attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ratingView;
      AppCompatRatingBar ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      // Checked second, so when both views are absent the error names ratingView only.
      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemRatingBinding((LinearLayout) rootView, ratingView, textView);
    }
    // Reached only through a break, when id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
