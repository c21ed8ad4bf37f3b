/*
 * Wraps one row layout, R.layout.item_chat_video_outcoming, whose ConstraintLayout root holds
 * eight required children: an image card, an image, an overlay image, reactions, a status
 * container with status text and a status icon, and a time label. Both inflate overloads produce
 * the view tree and then call bind, which resolves every child by id into a public final field.
 * The fields are set once and never change, so one binding stays tied to the same view tree for
 * its whole life. If any id is missing or its view has another type, bind throws before a binding
 * exists, so callers never see a binding with a null field.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.reactions.ReactionsView;
import com.google.android.material.card.MaterialCardView;

public final class ItemChatVideoOutcomingBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot, which returns the ConstraintLayout cast made in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView imageContainerView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ImageView overlayImageView;

  @NonNull
  public final ReactionsView reactionsView;

  @NonNull
  public final LinearLayout statusContainerView;

  @NonNull
  public final AppCompatTextView statusTextView;

  @NonNull
  public final AppCompatImageView statusView;

  @NonNull
  public final AppCompatTextView timeView;

  /**
   * Private constructor: the only caller is bind, after all eight lookups have succeeded.
   */
  private ItemChatVideoOutcomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView imageContainerView, @NonNull AppCompatImageView imageView,
      @NonNull ImageView overlayImageView, @NonNull ReactionsView reactionsView,
      @NonNull LinearLayout statusContainerView, @NonNull AppCompatTextView statusTextView,
      @NonNull AppCompatImageView statusView, @NonNull AppCompatTextView timeView) {
    this.rootView = rootView;
    this.imageContainerView = imageContainerView;
    this.imageView = imageView;
    this.overlayImageView = overlayImageView;
    this.reactionsView = reactionsView;
    this.statusContainerView = statusContainerView;
    this.statusTextView = statusTextView;
    this.statusView = statusView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatVideoOutcomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and the row is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVideoOutcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row itself; true would return the parent, and bind
    // would then search the wrong tree.
    View root = inflater.inflate(R.layout.item_chat_video_outcoming, parent, false);
    // A true flag with a null parent fails here with NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVideoOutcomingBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error message.
    int id;
    // The order of lookups decides which id is reported. If only statusView and timeView are
    // absent, the first six checks pass, statusView breaks out, and the message names statusView.
    missingId: {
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

      id = R.id.overlayImageView;
      ImageView overlayImageView = ViewBindings.findChildViewById(rootView, id);
      if (overlayImageView == null) {
        break missingId;
      }

      id = R.id.reactionsView;
      ReactionsView reactionsView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.statusContainerView;
      LinearLayout statusContainerView = ViewBindings.findChildViewById(rootView, id);
      if (statusContainerView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      AppCompatTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.statusView;
      AppCompatImageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.timeView;
      AppCompatTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups broke out. The cast throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new ItemChatVideoOutcomingBinding((ConstraintLayout) rootView, imageContainerView,
          imageView, overlayImageView, reactionsView, statusContainerView, statusTextView,
          statusView, timeView);
    }
    // getResourceName maps the int to a package:id/entry name so the exception says which child
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
