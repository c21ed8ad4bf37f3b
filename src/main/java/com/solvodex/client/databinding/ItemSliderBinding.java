/*
 * Wraps the item_slider layout, whose root view is itself the RecyclerView, so getRoot and
 * itemsView return the same object and bind needs no child lookup.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvodex.client.R;

public final class ItemSliderBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView itemsView;

  private ItemSliderBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView itemsView) {
    this.rootView = rootView;
    this.itemsView = itemsView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the RecyclerView root is returned; it is added to parent
    // afterwards only on request.
    View root = inflater.inflate(R.layout.item_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSliderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only check on the layout is this cast, which throws ClassCastException when rootView is
    // not a RecyclerView.
    RecyclerView itemsView = (RecyclerView) rootView;

    return new ItemSliderBinding((RecyclerView) rootView, itemsView);
  }
}
