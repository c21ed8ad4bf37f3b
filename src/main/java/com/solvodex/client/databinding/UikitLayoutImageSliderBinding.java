/*
 * Binds an image slider layout inflated into a caller supplied parent, which then doubles as the
 * binding root, and exposes eight views: the control caption, label, left and right views, their
 * control container, a RecyclerView of items, an outer label and an overlay image. bind looks
 * these up one by one in a fixed order under the root, and the constructor runs only when all
 * eight were found. A missing view stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;

public final class UikitLayoutImageSliderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView controlCaptionView;

  @NonNull
  public final AppCompatTextView controlLabelView;

  @NonNull
  public final AppCompatImageView controlLeftView;

  @NonNull
  public final AppCompatImageView controlRightView;

  @NonNull
  public final LinearLayout controlView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final AppCompatTextView labelView;

  @NonNull
  public final AppCompatImageView overlayImageView;

  private UikitLayoutImageSliderBinding(@NonNull View rootView,
      @NonNull AppCompatTextView controlCaptionView, @NonNull AppCompatTextView controlLabelView,
      @NonNull AppCompatImageView controlLeftView, @NonNull AppCompatImageView controlRightView,
      @NonNull LinearLayout controlView, @NonNull RecyclerView itemsView,
      @NonNull AppCompatTextView labelView, @NonNull AppCompatImageView overlayImageView) {
    this.rootView = rootView;
    this.controlCaptionView = controlCaptionView;
    this.controlLabelView = controlLabelView;
    this.controlLeftView = controlLeftView;
    this.controlRightView = controlRightView;
    this.controlView = controlView;
    this.itemsView = itemsView;
    this.labelView = labelView;
    this.overlayImageView = overlayImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitLayoutImageSliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: the layout's views are attached to it and it is the view bind
    // searches, so null throws NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Because attachment happens in this call, its return value is ignored and parent itself is
    // bound.
    inflater.inflate(R.layout.uikit_layout_image_slider, parent);
    return bind(parent);
  }

  @NonNull
  public static UikitLayoutImageSliderBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which id is reported when several are absent; with both
    // itemsView and overlayImageView missing, the break at itemsView fires first and only
    // itemsView is named.
    missingId: {
      id = R.id.controlCaptionView;
      AppCompatTextView controlCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (controlCaptionView == null) {
        break missingId;
      }

      id = R.id.controlLabelView;
      AppCompatTextView controlLabelView = ViewBindings.findChildViewById(rootView, id);
      if (controlLabelView == null) {
        break missingId;
      }

      id = R.id.controlLeftView;
      AppCompatImageView controlLeftView = ViewBindings.findChildViewById(rootView, id);
      if (controlLeftView == null) {
        break missingId;
      }

      id = R.id.controlRightView;
      AppCompatImageView controlRightView = ViewBindings.findChildViewById(rootView, id);
      if (controlRightView == null) {
        break missingId;
      }

      id = R.id.controlView;
      LinearLayout controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }

      id = R.id.itemsView;
      // itemsView must be a RecyclerView; a view of another type under this id throws
      // ClassCastException at this assignment instead of reaching the null check.
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.labelView;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.overlayImageView;
      AppCompatImageView overlayImageView = ViewBindings.findChildViewById(rootView, id);
      if (overlayImageView == null) {
        break missingId;
      }

      return new UikitLayoutImageSliderBinding(rootView, controlCaptionView, controlLabelView,
          controlLeftView, controlRightView, controlView, itemsView, labelView, overlayImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
