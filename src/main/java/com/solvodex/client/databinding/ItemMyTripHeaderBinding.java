/*
 * Gives typed access to the item_my_trip_header layout, whose root is a LinearLayout holding three
 * text views. inflate builds the view tree and passes its root to bind. bind finds each text view
 * and stores it with the root in one object whose fields never change. If any of the three is
 * absent, bind throws an exception naming the first id it could not find, so a partial binding is
 * never returned.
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

public final class ItemMyTripHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final AppCompatTextView subTitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Private, so the only way to get an instance is through bind, and bind calls this only after
   * all three lookups returned non-null views.
   */
  private ItemMyTripHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView descriptionView, @NonNull AppCompatTextView subTitleView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.subTitleView = subTitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyTripHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyTripHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The explicit addView below then attaches it only when asked. A true
    // attachToParent with a null parent makes parent.addView throw.
    View root = inflater.inflate(R.layout.item_my_trip_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyTripHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.descriptionView;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.subTitleView;
      AppCompatTextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of any other type throws
      // ClassCastException here instead of reaching the missing-view path.
      return new ItemMyTripHeaderBinding((LinearLayout) rootView, descriptionView, subTitleView,
          titleView);
    }
    // If, for example, subTitleView is absent, id still holds R.id.subTitleView and the message
    // ends in com.solvodex.client:id/subTitleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
