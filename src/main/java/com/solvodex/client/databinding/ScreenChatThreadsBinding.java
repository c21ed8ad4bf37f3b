/*
 * Binds the screen_chat_threads layout, whose root is a LinearLayout, to three typed children: a
 * connection-state text view, a RecyclerView and a toolbar. inflate creates the view tree and bind
 * checks each child id in turn. An instance is built only when all three are present; otherwise
 * bind throws with the first absent id.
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

public final class ScreenChatThreadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView connectionStateView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final ToolbarView toolbarView;

  private ScreenChatThreadsBinding(@NonNull LinearLayout rootView,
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
  public static ScreenChatThreadsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params until a
    // container adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenChatThreadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, so adding happens only through the addView below. Passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.screen_chat_threads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenChatThreadsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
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

      // Every field is known to be non-null here. The cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new ScreenChatThreadsBinding((LinearLayout) rootView, connectionStateView, itemsView,
          toolbarView);
    }
    // Example: with connectionStateView present and itemsView missing, id is R.id.itemsView,
    // toolbarView is never looked up, and the message names itemsView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
