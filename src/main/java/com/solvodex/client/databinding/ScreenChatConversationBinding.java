/*
 * Inflates screen_chat_conversation and binds eight children: a connection state text, a message
 * input, a message list, a progress overlay, a status area with its image and text, and a toolbar.
 * The inflate methods feed the tree to bind, which checks the children in alphabetical order and
 * stops at the first missing one. Callers switch between the list, progress and status parts
 * through the public fields, and use getRoot() as content.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.message_input.MessageInput;
import com.solvodex.client.uikit.toolbar.ToolbarView;

/**
 * All fields are non-null once built, because the only path to the constructor runs through bind's
 * checks.
 */
public final class ScreenChatConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView connectionStateView;

  @NonNull
  public final MessageInput inputView;

  @NonNull
  public final RecyclerView itemsView;

  /**
   * progressView and statusView are both FrameLayouts, so the constructor argument order alone
   * decides which is which.
   */
  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final AppCompatImageView statusImageView;

  @NonNull
  public final AppCompatTextView statusTextView;

  /**
   * statusView is bound apart from statusImageView and statusTextView, and each of the three needs
   * its own id in the layout.
   */
  @NonNull
  public final FrameLayout statusView;

  @NonNull
  public final ToolbarView toolbarView;

  /**
   * Private, and called only from bind with views that have all passed their null checks.
   */
  private ScreenChatConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView connectionStateView, @NonNull MessageInput inputView,
      @NonNull RecyclerView itemsView, @NonNull FrameLayout progressView,
      @NonNull AppCompatImageView statusImageView, @NonNull AppCompatTextView statusTextView,
      @NonNull FrameLayout statusView, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.connectionStateView = connectionStateView;
    this.inputView = inputView;
    this.itemsView = itemsView;
    this.progressView = progressView;
    this.statusImageView = statusImageView;
    this.statusTextView = statusTextView;
    this.statusView = statusView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenChatConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and attach set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root for bind; the parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.screen_chat_conversation, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException before any
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenChatConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.connectionStateView;
      AppCompatTextView connectionStateView = ViewBindings.findChildViewById(rootView, id);
      if (connectionStateView == null) {
        break missingId;
      }

      id = R.id.inputView;
      // MessageInput is typed by this assignment; a view of another class under inputView throws a
      // ClassCastException here.
      MessageInput inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.itemsView;
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.progressView;
      // The progress overlay is bound as a FrameLayout, so a layout that uses another class for it
      // fails with a ClassCastException.
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.statusImageView;
      AppCompatImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      AppCompatTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.statusView;
      FrameLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast then requires a ConstraintLayout
      // root, or a ClassCastException is thrown.
      return new ScreenChatConversationBinding((ConstraintLayout) rootView, connectionStateView,
          inputView, itemsView, progressView, statusImageView, statusTextView, statusView,
          toolbarView);
    }
    // After a break, id is the first id with no view; for a missing statusView, the message ends
    // in ":id/statusView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
