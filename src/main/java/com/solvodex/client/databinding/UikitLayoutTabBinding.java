/*
 * Binds a tab layout inflated into a required parent, which acts as the binding root, and exposes
 * its single Material TabLayout found by id. A missing tab view ends bind with a
 * NullPointerException naming the id.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.google.android.material.tabs.TabLayout;

public final class UikitLayoutTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TabLayout materialTabsView;

  private UikitLayoutTabBinding(@NonNull View rootView,
      @NonNull TabLayout materialTabsView) {
    this.rootView = rootView;
    this.materialTabsView = materialTabsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitLayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Attaching during inflation places the tab view under parent, so bind searches parent for it.
    inflater.inflate(R.layout.uikit_layout_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static UikitLayoutTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.materialTabsView;
      TabLayout materialTabsView = ViewBindings.findChildViewById(rootView, id);
      if (materialTabsView == null) {
        break missingId;
      }

      // Reached only when the TabLayout was found, so materialTabsView is never null on a returned
      // binding.
      return new UikitLayoutTabBinding(rootView, materialTabsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
