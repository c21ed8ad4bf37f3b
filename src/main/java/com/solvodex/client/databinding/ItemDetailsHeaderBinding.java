/*
 * Ties the details header layout to typed fields for its three text views. inflate builds the tree
 * and hands it to bind. bind looks up each child in turn and throws, naming the first missing id,
 * rather than returning a binding with a null field.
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
 * View binding for item_details_header: the top label, title and description of a details header.
 */
public final class ItemDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView topTextView;

  /**
   * Private, so instances come only from bind, after every field has been found non-null.
   */
  private ItemDetailsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView descriptionTextView, @NonNull AppCompatTextView titleView,
      @NonNull AppCompatTextView topTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.titleView = titleView;
    this.topTextView = topTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation. When attachToParent is true the root is added afterwards,
    // and parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailsHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order description, title, top. The first view missing ends the search,
      // so the error names only that one even if others are also absent.
      id = R.id.descriptionTextView;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.topTextView;
      AppCompatTextView topTextView = ViewBindings.findChildViewById(rootView, id);
      if (topTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new ItemDetailsHeaderBinding((LinearLayout) rootView, descriptionTextView, titleView,
          topTextView);
    }
    // Turns the id that failed into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
