/*
 * Holds typed references to the six views of the item_timeline_day_content layout, under a
 * LinearLayout root. Both inflate overloads create the view tree and pass it to bind. bind looks
 * up each child id in turn. It either builds the holder with every field set or throws, naming the
 * first id it could not find. Callers then read the fields instead of searching the tree again.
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
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for item_timeline_day_content: the content of a timeline day (image, subtitle,
 * body, footer) next to the timeline line.
 */
public final class ItemTimelineDayContentBinding implements ViewBinding {
  /**
   * The inflated layout's own top view, cast in bind. getRoot returns it so it can be added to a
   * container or set as content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView bodyView;

  @NonNull
  public final AppCompatTextView footerView;

  @NonNull
  public final MaterialCardView imageContainerView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final View lineView;

  @NonNull
  public final AppCompatTextView subTitleView;

  private ItemTimelineDayContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView bodyView, @NonNull AppCompatTextView footerView,
      @NonNull MaterialCardView imageContainerView, @NonNull AppCompatImageView imageView,
      @NonNull View lineView, @NonNull AppCompatTextView subTitleView) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.footerView = footerView;
    this.imageContainerView = imageContainerView;
    this.imageView = imageView;
    this.lineView = lineView;
    this.subTitleView = subTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineDayContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build the root's layout params from. The
    // root's XML layout_width and layout_height are therefore not applied, and the view takes
    // default params from whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineDayContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching happens separately below, so bind
    // always receives the layout root rather than the parent. With attachToParent true, parent
    // must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.item_timeline_day_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineDayContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out while id still holds that lookup's id. For example, if
    // footerView and imageView are both absent, the break happens at footerView, so only that name
    // is reported.
    missingId: {
      id = R.id.bodyView;
      AppCompatTextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.footerView;
      AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.imageContainerView;
      MaterialCardView imageContainerView = ViewBindings.findChildViewById(rootView, id);
      if (imageContainerView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.subTitleView;
      AppCompatTextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ItemTimelineDayContentBinding((LinearLayout) rootView, bodyView, footerView,
          imageContainerView, imageView, lineView, subTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
