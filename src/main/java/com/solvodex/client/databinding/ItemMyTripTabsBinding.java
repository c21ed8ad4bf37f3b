/*
 * Wraps the item_my_trip_tabs layout, whose root is itself the TabLayout. Because of that, bind
 * only checks and casts the root and never searches for a child, so it cannot report a missing
 * view.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvodex.client.R;
import com.google.android.material.tabs.TabLayout;

public final class ItemMyTripTabsBinding implements ViewBinding {
  @NonNull
  private final TabLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot and tabsView return one instance.
   */
  @NonNull
  public final TabLayout tabsView;

  private ItemMyTripTabsBinding(@NonNull TabLayout rootView, @NonNull TabLayout tabsView) {
    this.rootView = rootView;
    this.tabsView = tabsView;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyTripTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyTripTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_trip_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyTripTabsBinding bind(@NonNull View rootView) {
    // A null root would pass both casts unchanged, so this check is what keeps null out of the
    // binding, failing with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TabLayout throws ClassCastException at this cast.
    TabLayout tabsView = (TabLayout) rootView;

    return new ItemMyTripTabsBinding((TabLayout) rootView, tabsView);
  }
}
