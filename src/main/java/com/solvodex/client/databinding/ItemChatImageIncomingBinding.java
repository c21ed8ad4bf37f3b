/*
 * Gives typed access to the child views of the item_chat_image_incoming layout. Either inflate
 * overload creates the layout and passes its root to bind. bind resolves six required children,
 * among them a MaterialCardView and a ReactionsView, and builds the binding only when all six
 * exist. A missing child makes bind throw, so no binding ever holds a null field.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ItemChatImageIncomingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView creatorImageView;

  @NonNull
  public final AppCompatTextView creatorView;

  @NonNull
  public final MaterialCardView imageContainerView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ReactionsView reactionsView;

  @NonNull
  public final AppCompatTextView timeView;

  private ItemChatImageIncomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView creatorImageView, @NonNull AppCompatTextView creatorView,
      @NonNull MaterialCardView imageContainerView, @NonNull AppCompatImageView imageView,
      @NonNull ReactionsView reactionsView, @NonNull AppCompatTextView timeView) {
    this.rootView = rootView;
    this.creatorImageView = creatorImageView;
    this.creatorView = creatorView;
    this.imageContainerView = imageContainerView;
    this.imageView = imageView;
    this.reactionsView = reactionsView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root, not the parent,
    // then attaches by hand when asked. With attachToParent true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_chat_image_incoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageIncomingBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // On the first null lookup, break exits with id holding that view's id, and only then is the
    // message built. With creatorView and imageView both missing, only creatorView is reported,
    // since it is looked up first.
    missingId: {
      id = R.id.creatorImageView;
      AppCompatImageView creatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (creatorImageView == null) {
        break missingId;
      }

      id = R.id.creatorView;
      AppCompatTextView creatorView = ViewBindings.findChildViewById(rootView, id);
      if (creatorView == null) {
        break missingId;
      }

      id = R.id.imageContainerView;
      // findChildViewById searches the root's descendants, and the MaterialCardView type is taken
      // from this variable. A differently typed view with this id therefore throws
      // ClassCastException.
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

      id = R.id.timeView;
      AppCompatTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      return new ItemChatImageIncomingBinding((ConstraintLayout) rootView, creatorImageView,
          creatorView, imageContainerView, imageView, reactionsView, timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
