/*
 * Gives typed access to the child views of the item_chat_message_incoming layout, including a
 * TypingIndicatorView and a ReactionsView alongside the text and image views. Both inflate
 * overloads create the layout and pass its root to bind. bind looks up seven required children in
 * a fixed order and constructs the binding only when all are present. A missing child ends bind
 * with an exception naming it, so each public field of a returned binding is non-null.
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
import com.solvodex.client.uikit.typing.TypingIndicatorView;

public final class ItemChatMessageIncomingBinding implements ViewBinding {
  /**
   * Returned by getRoot; all public fields are descendants of this view.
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
  public final AppCompatTextView messageView;

  @NonNull
  public final ReactionsView reactionsView;

  @NonNull
  public final AppCompatTextView timeView;

  @NonNull
  public final TypingIndicatorView typingIndicatorView;

  private ItemChatMessageIncomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bubbleView, @NonNull AppCompatImageView creatorImageView,
      @NonNull AppCompatTextView creatorView, @NonNull AppCompatTextView messageView,
      @NonNull ReactionsView reactionsView, @NonNull AppCompatTextView timeView,
      @NonNull TypingIndicatorView typingIndicatorView) {
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.creatorImageView = creatorImageView;
    this.creatorView = creatorView;
    this.messageView = messageView;
    this.reactionsView = reactionsView;
    this.timeView = timeView;
    this.typingIndicatorView = typingIndicatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root, not the parent, so bind gets the view it
    // expects. The parent is still passed so the root receives its layout params, and a true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_chat_message_incoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageIncomingBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // The first null lookup breaks out with id set to that view's id. Since messageView is looked
    // up before typingIndicatorView, a layout missing both reports messageView only.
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

      id = R.id.messageView;
      AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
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

      id = R.id.typingIndicatorView;
      // The TypingIndicatorView type comes from this variable, so a view with this id of another
      // class throws ClassCastException before the null check.
      TypingIndicatorView typingIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (typingIndicatorView == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a ConstraintLayout, or
      // ClassCastException is thrown here.
      return new ItemChatMessageIncomingBinding((ConstraintLayout) rootView, bubbleView,
          creatorImageView, creatorView, messageView, reactionsView, timeView,
          typingIndicatorView);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the exact
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
