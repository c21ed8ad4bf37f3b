/*
 * Binds the screen_message_reactions layout to typed references for its item list, tab strip and
 * toolbar. The inflate overloads create the views and delegate to bind. bind resolves the three
 * children in a fixed order and constructs the binding only when all of them are present;
 * otherwise it reports the first absent ID by resource name. getRoot exposes the ConstraintLayout
 * root.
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
import com.solvodex.client.uikit.tab_layout.TabLayout;
import com.solvodex.client.uikit.toolbar.ToolbarView;

public final class ScreenMessageReactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final TabLayout tabsView;

  @NonNull
  public final ToolbarView toolbarView;

  private ScreenMessageReactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemsView, @NonNull TabLayout tabsView,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.itemsView = itemsView;
    this.tabsView = tabsView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMessageReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params declared on the XML root are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMessageReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; false defers attachment to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.screen_message_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMessageReactionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.itemsView;
      // The generic lookup casts to RecyclerView on assignment, so a view with this ID but a
      // different class fails with ClassCastException rather than reaching the null check.
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.tabsView;
      TabLayout tabsView = ViewBindings.findChildViewById(rootView, id);
      if (tabsView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      return new ScreenMessageReactionsBinding((ConstraintLayout) rootView, itemsView, tabsView,
          toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
