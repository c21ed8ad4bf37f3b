/*
 * Inflates screen_chat_channels and binds its connection state text, channel list and toolbar
 * under a LinearLayout root. bind checks connectionStateView, itemsView and toolbarView in that
 * order and throws for the first one that is absent.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.toolbar.ToolbarView;

/**
 * Instances come only from bind, so the three public views and the root are all present once one
 * exists.
 */
public final class ScreenChatChannelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView connectionStateView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final ToolbarView toolbarView;

  /**
   * Private constructor; bind is the only caller, and it passes each view after its null check.
   */
  private ScreenChatChannelsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView connectionStateView, @NonNull RecyclerView itemsView,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.connectionStateView = connectionStateView;
    this.itemsView = itemsView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenChatChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenChatChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so that bind receives the inflated root itself; parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.screen_chat_channels, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point raises a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenChatChannelsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Breaking out leaves id at the failed lookup; for example, an absent itemsView stops the
    // search before toolbarView is checked.
    missingId: {
      id = R.id.connectionStateView;
      AppCompatTextView connectionStateView = ViewBindings.findChildViewById(rootView, id);
      if (connectionStateView == null) {
        break missingId;
      }

      id = R.id.itemsView;
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; another root class gives a
      // ClassCastException.
      return new ScreenChatChannelsBinding((LinearLayout) rootView, connectionStateView, itemsView,
          toolbarView);
    }
    // The id is turned into its package:id/name string so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
