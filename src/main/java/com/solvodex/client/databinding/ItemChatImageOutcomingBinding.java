/*
 * Gives typed access to the child views of the item_chat_image_outcoming layout. Compared with the
 * incoming image binding, it drops creatorImageView and creatorView and adds statusContainerView,
 * statusTextView and statusView. Either inflate overload inflates the layout and hands its root to
 * bind. bind finds seven required children and returns a binding only when none is null; otherwise
 * it throws.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.reactions.ReactionsView;
import com.google.android.material.card.MaterialCardView;

public final class ItemChatImageOutcomingBinding implements ViewBinding {
  /**
   * Returned through getRoot; every public field is a descendant of this view, found by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView imageContainerView;

  @NonNull
  public final AppCompatImageView imageView;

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

  private ItemChatImageOutcomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView imageContainerView, @NonNull AppCompatImageView imageView,
      @NonNull ReactionsView reactionsView, @NonNull LinearLayout statusContainerView,
      @NonNull AppCompatTextView statusTextView, @NonNull AppCompatImageView statusView,
      @NonNull AppCompatTextView timeView) {
    this.rootView = rootView;
    this.imageContainerView = imageContainerView;
    this.imageView = imageView;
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
  public static ItemChatImageOutcomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageOutcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root rather than the parent,
    // which is what bind must receive. Attaching is then done by hand, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_image_outcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageOutcomingBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // A failed lookup breaks out with id still set to that view's id, and the message is built
    // after the block. If statusContainerView and statusView are both absent, only
    // statusContainerView is reported, because it is looked up earlier.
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

      // The root is cast without a check, so a layout root that is not a ConstraintLayout throws
      // ClassCastException here even when every child was found.
      return new ItemChatImageOutcomingBinding((ConstraintLayout) rootView, imageContainerView,
          imageView, reactionsView, statusContainerView, statusTextView, statusView, timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
