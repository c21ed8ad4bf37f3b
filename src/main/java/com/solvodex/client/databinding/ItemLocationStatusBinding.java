/*
 * Ties the location status row layout to its five child views: the start icon, the text, and the
 * end container with its icon and label. inflate builds the tree and hands it to bind. bind looks
 * up each child in a fixed order and throws, naming the first missing id, instead of returning a
 * binding with a null field.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;

/**
 * View binding for item_location_status: a status icon, its text and the optional end label.
 */
public final class ItemLocationStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout endContainer;

  @NonNull
  public final AppCompatImageView endImageView;

  @NonNull
  public final AppCompatTextView endTextView;

  @NonNull
  public final AppCompatImageView startImageView;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Private, so instances come only from bind, after all five children have been found non-null.
   */
  private ItemLocationStatusBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout endContainer, @NonNull AppCompatImageView endImageView,
      @NonNull AppCompatTextView endTextView, @NonNull AppCompatImageView startImageView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.endContainer = endContainer;
    this.endImageView = endImageView;
    this.endTextView = endTextView;
    this.startImageView = startImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added by hand when attachToParent is true. parent must be
    // non-null in that case, or addView throws.
    View root = inflater.inflate(R.layout.item_location_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order endContainer, endImageView, endTextView, startImageView,
      // textView. For example, if endTextView and textView are both missing, only endTextView is
      // reported, because the search stops at the first failure.
      id = R.id.endContainer;
      FrameLayout endContainer = ViewBindings.findChildViewById(rootView, id);
      if (endContainer == null) {
        break missingId;
      }

      id = R.id.endImageView;
      AppCompatImageView endImageView = ViewBindings.findChildViewById(rootView, id);
      if (endImageView == null) {
        break missingId;
      }

      id = R.id.endTextView;
      AppCompatTextView endTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      id = R.id.startImageView;
      AppCompatImageView startImageView = ViewBindings.findChildViewById(rootView, id);
      if (startImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ItemLocationStatusBinding((LinearLayout) rootView, endContainer, endImageView,
          endTextView, startImageView, textView);
    }
    // Resolves the id that failed into its full resource name, so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
