/*
 * Binds the screen_chat_message_templates layout to typed fields under a ConstraintLayout root: a
 * shadowed bottom bar container, a dropdown container, a RecyclerView of items and a toolbar.
 * inflate builds the layout and hands it to bind. bind resolves the four children by id in order
 * and throws on the first one absent, so a returned binding has every field set.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.bottom_view_shadow.BottomViewShadow;
import com.solvodex.client.uikit.dropdown.DropdownContainerView;
import com.solvodex.client.uikit.toolbar.ToolbarView;

public final class ScreenChatMessageTemplatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomViewShadow bottomBarContainerView;

  @NonNull
  public final DropdownContainerView dropdownContainerView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final ToolbarView toolbarView;

  private ScreenChatMessageTemplatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomViewShadow bottomBarContainerView,
      @NonNull DropdownContainerView dropdownContainerView, @NonNull RecyclerView itemsView,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.bottomBarContainerView = bottomBarContainerView;
    this.dropdownContainerView = dropdownContainerView;
    this.itemsView = itemsView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenChatMessageTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Because the parent is null, the root's layout_ attributes have no parent to produce layout
    // params from and are ignored until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenChatMessageTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only to generate matching layout params, and adding is done
    // separately. A null parent with attachToParent false works, while a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.screen_chat_message_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenChatMessageTemplatesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.bottomBarContainerView;
      // A null here skips the remaining three lookups, so only this id is reported.
      BottomViewShadow bottomBarContainerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContainerView == null) {
        break missingId;
      }

      id = R.id.dropdownContainerView;
      DropdownContainerView dropdownContainerView = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContainerView == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ScreenChatMessageTemplatesBinding((ConstraintLayout) rootView,
          bottomBarContainerView, dropdownContainerView, itemsView, toolbarView);
    }
    // getResourceName gives the full package:id/name form, so a missing dropdownContainerView
    // yields a message ending in id/dropdownContainerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
