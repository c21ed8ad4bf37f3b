/*
 * Wraps one row layout, R.layout.item_chat_message_outcoming, with a FrameLayout root and seven
 * required child views: a bubble, the message text, reactions, a status container with status text
 * and a status icon, and a time label. Both inflate overloads build the view tree and then hand
 * its root to bind. bind looks up every child by id and stores each in a public final field, so
 * callers read views directly instead of calling findViewById. If any of the seven ids is absent
 * or has another view type, bind throws, so a layout edit that drops or retypes a view fails as
 * soon as the row is bound.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ItemChatMessageOutcomingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed as FrameLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bubbleView;

  @NonNull
  public final AppCompatTextView messageView;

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
   * Private so that instances come only from bind, which has already checked every child for null.
   */
  private ItemChatMessageOutcomingBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bubbleView, @NonNull AppCompatTextView messageView,
      @NonNull ReactionsView reactionsView, @NonNull LinearLayout statusContainerView,
      @NonNull AppCompatTextView statusTextView, @NonNull AppCompatImageView statusView,
      @NonNull AppCompatTextView timeView) {
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.messageView = messageView;
    this.reactionsView = reactionsView;
    this.statusContainerView = statusContainerView;
    this.statusTextView = statusTextView;
    this.statusView = statusView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageOutcomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build layout params from and the row
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageOutcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent without attaching
    // it. Attaching by hand below keeps root as the row itself, since inflating with attachment
    // would return the parent instead.
    View root = inflater.inflate(R.layout.item_chat_message_outcoming, parent, false);
    // A true flag needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageOutcomingBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error message.
    int id;
    // Lookups run in field order and the first miss leaves the block. For example, if both
    // messageView and timeView are absent, the block stops at messageView and only that id is
    // reported.
    missingId: {
      id = R.id.bubbleView;
      ConstraintLayout bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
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

      // Reached only when all seven lookups found a view. The cast throws ClassCastException if
      // the root passed in is not a FrameLayout.
      return new ItemChatMessageOutcomingBinding((FrameLayout) rootView, bubbleView, messageView,
          reactionsView, statusContainerView, statusTextView, statusView, timeView);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, for
    // example ending in id/bubbleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
