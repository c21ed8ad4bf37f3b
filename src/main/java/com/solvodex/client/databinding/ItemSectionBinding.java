/*
 * Binds the item_section layout to final fields: a LinearLayout root holding a UiKitButton, two
 * AppCompatImageViews and an AppCompatTextView. inflate creates the views and passes the detached
 * or newly added root to bind. bind resolves each child by id and throws a NullPointerException
 * naming the first missing one, so a returned binding has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.button.UiKitButton;

public final class ItemSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UiKitButton endButtonView;

  @NonNull
  public final AppCompatImageView endImageView;

  @NonNull
  public final AppCompatImageView startImageView;

  @NonNull
  public final AppCompatTextView textView;

  private ItemSectionBinding(@NonNull LinearLayout rootView,
      @NonNull UiKitButton endButtonView, @NonNull AppCompatImageView endImageView,
      @NonNull AppCompatImageView startImageView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.endButtonView = endButtonView;
    this.endImageView = endImageView;
    this.startImageView = startImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand so that bind receives
    // this layout's LinearLayout root.
    View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.endButtonView;
      // The typed assignment casts the found view, so a view with this id but of another class
      // throws ClassCastException here.
      UiKitButton endButtonView = ViewBindings.findChildViewById(rootView, id);
      if (endButtonView == null) {
        break missingId;
      }

      id = R.id.endImageView;
      AppCompatImageView endImageView = ViewBindings.findChildViewById(rootView, id);
      if (endImageView == null) {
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

      return new ItemSectionBinding((LinearLayout) rootView, endButtonView, endImageView,
          startImageView, textView);
    }
    // Reports the id by its resource name rather than its number, e.g. package:id/textView when
    // only textView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
