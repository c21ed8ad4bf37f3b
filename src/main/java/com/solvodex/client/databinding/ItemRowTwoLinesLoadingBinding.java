/*
 * Holds typed references to the views of the item_row_two_lines_loading layout: a FrameLayout
 * root, a ShimmerFrameLayout and four plain View placeholders. Both inflate overloads end in bind,
 * and bind can also be called directly on a view already inflated from that layout. bind looks up
 * each child by id below the root and throws a NullPointerException naming the first id it cannot
 * find, so the private constructor only ever receives non-null views.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ItemRowTwoLinesLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final View startImageView;

  @NonNull
  public final View subTitleView;

  @NonNull
  public final View titleView;

  private ItemRowTwoLinesLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull View dividerView, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull View startImageView, @NonNull View subTitleView, @NonNull View titleView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.shimmerView = shimmerView;
    this.startImageView = startImageView;
    this.subTitleView = subTitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowTwoLinesLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowTwoLinesLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater still takes layout params from parent but
    // returns the row root itself; attaching happens below, and with attachToParent true a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.item_row_two_lines_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowTwoLinesLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several ids are missing the first one checked is
      // reported: with both shimmerView and titleView absent, the message names shimmerView.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.startImageView;
      View startImageView = ViewBindings.findChildViewById(rootView, id);
      if (startImageView == null) {
        break missingId;
      }

      id = R.id.subTitleView;
      View subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the view passed in is a FrameLayout.
      return new ItemRowTwoLinesLoadingBinding((FrameLayout) rootView, dividerView, shimmerView,
          startImageView, subTitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
