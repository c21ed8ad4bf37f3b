/*
 * Wraps one row layout, R.layout.item_chat_video_incoming, whose ConstraintLayout root holds seven
 * required children: a creator image and creator text, a card around an image, an overlay image,
 * reactions, and a time label. inflate builds the view tree and passes its root to bind. bind
 * finds each child by id, checks its type by casting, and keeps it in a public final field. It has
 * no status views; instead it adds the two creator views, so code that fills a row must use the
 * binding class that matches the layout it inflated.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public final class ItemChatVideoIncomingBinding implements ViewBinding {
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
  public final ImageView overlayImageView;

  @NonNull
  public final ReactionsView reactionsView;

  @NonNull
  public final AppCompatTextView timeView;

  /**
   * Private so that instances come only from bind, after every child lookup has returned a
   * non-null view.
   */
  private ItemChatVideoIncomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView creatorImageView, @NonNull AppCompatTextView creatorView,
      @NonNull MaterialCardView imageContainerView, @NonNull AppCompatImageView imageView,
      @NonNull ImageView overlayImageView, @NonNull ReactionsView reactionsView,
      @NonNull AppCompatTextView timeView) {
    this.rootView = rootView;
    this.creatorImageView = creatorImageView;
    this.creatorView = creatorView;
    this.imageContainerView = imageContainerView;
    this.imageView = imageView;
    this.overlayImageView = overlayImageView;
    this.reactionsView = reactionsView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatVideoIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-based layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVideoIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps root as the row's own root even when a parent is given, which bind
    // relies on. The parent is used only to build layout params.
    View root = inflater.inflate(R.layout.item_chat_video_incoming, parent, false);
    // Callers passing true must also pass a parent; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVideoIncomingBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error message.
    int id;
    // Each check breaks out with id still set to the view just searched for. Because
    // creatorImageView is checked first, a row missing every child reports creatorImageView.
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

      id = R.id.timeView;
      AppCompatTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // All seven children were found. The cast throws ClassCastException when the given root is
      // not a ConstraintLayout, for instance if bind is called on a view from another layout.
      return new ItemChatVideoIncomingBinding((ConstraintLayout) rootView, creatorImageView,
          creatorView, imageContainerView, imageView, overlayImageView, reactionsView, timeView);
    }
    // The numeric id becomes a name such as one ending in id/overlayImageView, so the
    // NullPointerException message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
