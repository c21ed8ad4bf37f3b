/*
 * Gives typed, direct access to the child views of the item_chat_document_incoming layout, so
 * callers read fields instead of looking up ids. Both inflate overloads create the layout and hand
 * its root to bind. bind looks up nine required children and builds the binding only when all of
 * them are found. Otherwise it throws, so every public field is assigned once, in the private
 * constructor, and is never null.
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

public final class ItemChatDocumentIncomingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface requires; the public fields are all
   * descendants of this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bubbleView;

  @NonNull
  public final AppCompatImageView creatorImageView;

  @NonNull
  public final AppCompatTextView creatorView;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final ReactionsView reactionsView;

  @NonNull
  public final AppCompatTextView sizeView;

  @NonNull
  public final AppCompatImageView startIconView;

  @NonNull
  public final AppCompatTextView timeView;

  private ItemChatDocumentIncomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bubbleView, @NonNull AppCompatImageView creatorImageView,
      @NonNull AppCompatTextView creatorView, @NonNull ConstraintLayout nameContainer,
      @NonNull AppCompatTextView nameView, @NonNull ReactionsView reactionsView,
      @NonNull AppCompatTextView sizeView, @NonNull AppCompatImageView startIconView,
      @NonNull AppCompatTextView timeView) {
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.creatorImageView = creatorImageView;
    this.creatorView = creatorView;
    this.nameContainer = nameContainer;
    this.nameView = nameView;
    this.reactionsView = reactionsView;
    this.sizeView = sizeView;
    this.startIconView = startIconView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatDocumentIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatDocumentIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, and false so
    // inflate returns the layout root instead of the parent. bind needs that root, which is why
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_chat_document_incoming, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatDocumentIncomingBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Each break leaves this block as soon as a lookup returns null, with id still holding the id
    // that failed, for the code after the block to report. Lookups run in this order, so if
    // nameContainer and timeView are both absent, the message names nameContainer.
    missingId: {
      id = R.id.bubbleView;
      ConstraintLayout bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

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

      id = R.id.nameContainer;
      ConstraintLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.reactionsView;
      ReactionsView reactionsView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.sizeView;
      AppCompatTextView sizeView = ViewBindings.findChildViewById(rootView, id);
      if (sizeView == null) {
        break missingId;
      }

      id = R.id.startIconView;
      AppCompatImageView startIconView = ViewBindings.findChildViewById(rootView, id);
      if (startIconView == null) {
        break missingId;
      }

      id = R.id.timeView;
      AppCompatTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a ConstraintLayout. Any other root
      // throws ClassCastException here, after all children were found.
      return new ItemChatDocumentIncomingBinding((ConstraintLayout) rootView, bubbleView,
          creatorImageView, creatorView, nameContainer, nameView, reactionsView, sizeView,
          startIconView, timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
