/*
 * Provides typed, non-null handles to the screen_tour_activity_details layout: a bottom bar view,
 * a bottom view shadow, an item list and the toolbar. inflate builds the layout and forwards the
 * root to bind. bind looks up each child in declaration order and either constructs the binding or
 * throws an exception naming the first missing ID. getRoot returns the ConstraintLayout root.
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
import com.solvodex.client.uikit.bottom_bar.BottomBarView;
import com.solvodex.client.uikit.bottom_view_shadow.BottomViewShadow;
import com.solvodex.client.uikit.toolbar.ToolbarView;

public final class ScreenTourActivityDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomViewShadow bottomBarContainerView;

  @NonNull
  public final BottomBarView bottomBarView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final ToolbarView toolbarView;

  private ScreenTourActivityDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomViewShadow bottomBarContainerView, @NonNull BottomBarView bottomBarView,
      @NonNull RecyclerView itemsView, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.bottomBarContainerView = bottomBarContainerView;
    this.bottomBarView = bottomBarView;
    this.itemsView = itemsView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTourActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the XML are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTourActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so inflation does not add the root; the caller's flag is
    // honoured by the addView below instead.
    View root = inflater.inflate(R.layout.screen_tour_activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTourActivityDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.bottomBarContainerView;
      // The generic result is cast to the declared type on assignment, so a type mismatch throws
      // ClassCastException before the null check runs.
      BottomViewShadow bottomBarContainerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContainerView == null) {
        break missingId;
      }

      id = R.id.bottomBarView;
      BottomBarView bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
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

      // Reached only when all four lookups returned non-null; the root cast throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ScreenTourActivityDetailsBinding((ConstraintLayout) rootView,
          bottomBarContainerView, bottomBarView, itemsView, toolbarView);
    }
    // Runs only after a break, when id holds the first absent view's ID; for example, a layout
    // lacking itemsView yields a message naming itemsView even if toolbarView is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
