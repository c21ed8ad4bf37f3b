/*
 * Binds the item_activity_card_big layout. Its CardView root holds text views for caption,
 * description, overline and title, an image view with two icon views, a FrameLayout for the
 * overline caption and a ShimmerFrameLayout. inflate creates the view tree and passes it to bind,
 * which finds all nine children by ID in a fixed order. The binding is built only when every child
 * is present; otherwise a NullPointerException names the first one missing.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ItemActivityCardBigBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView captionView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Typed as a FrameLayout, unlike the overline and caption text views, so it has no setText of
   * its own.
   */
  @NonNull
  public final FrameLayout overlineCaptionView;

  @NonNull
  public final AppCompatTextView overlineView;

  @NonNull
  public final AppCompatImageView rightBottomImageIconView;

  @NonNull
  public final AppCompatImageView rightIconView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemActivityCardBigBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView captionView, @NonNull AppCompatTextView descriptionView,
      @NonNull AppCompatImageView imageView, @NonNull FrameLayout overlineCaptionView,
      @NonNull AppCompatTextView overlineView,
      @NonNull AppCompatImageView rightBottomImageIconView,
      @NonNull AppCompatImageView rightIconView, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.captionView = captionView;
    this.descriptionView = descriptionView;
    this.imageView = imageView;
    this.overlineCaptionView = overlineCaptionView;
    this.overlineView = overlineView;
    this.rightBottomImageIconView = rightBottomImageIconView;
    this.rightIconView = rightIconView;
    this.shimmerView = shimmerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityCardBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityCardBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; with attachToParent
    // true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_activity_card_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityCardBigBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order caption, description, image, overline caption, overline, right
    // bottom icon, right icon, shimmer, title. The first one not found breaks out with id left at
    // its ID. For example, if only titleView is missing, the eight earlier lookups succeed and the
    // message names titleView.
    missingId: {
      id = R.id.captionView;
      AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.overlineCaptionView;
      FrameLayout overlineCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (overlineCaptionView == null) {
        break missingId;
      }

      id = R.id.overlineView;
      AppCompatTextView overlineView = ViewBindings.findChildViewById(rootView, id);
      if (overlineView == null) {
        break missingId;
      }

      id = R.id.rightBottomImageIconView;
      AppCompatImageView rightBottomImageIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomImageIconView == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      AppCompatImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView; otherwise the nine found views
      // are passed to the constructor in field order.
      return new ItemActivityCardBigBinding((CardView) rootView, captionView, descriptionView,
          imageView, overlineCaptionView, overlineView, rightBottomImageIconView, rightIconView,
          shimmerView, titleView);
    }
    // Converts the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
