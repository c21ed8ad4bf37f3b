/*
 * Wraps the item_page layout, whose root is a RecyclerView that also serves as itemsView. inflate
 * and bind therefore only cast the root and never look for child views.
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

public final class ItemPageBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Holds the same RecyclerView that getRoot returns; bind sets nothing on it.
   */
  @NonNull
  public final RecyclerView itemsView;

  private ItemPageBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView itemsView) {
    this.rootView = rootView;
    this.itemsView = itemsView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent can supply layout params.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this explicit check stops a binding from holding a
    // null list.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView itemsView = (RecyclerView) rootView;

    return new ItemPageBinding((RecyclerView) rootView, itemsView);
  }
}
