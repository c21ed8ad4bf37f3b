/*
 * Binds R.layout.item_dropdown, whose whole content is a single DropdownView, so the binding
 * exposes only that root. There are no child lookups, so bind succeeds for any non-null view that
 * casts to DropdownView.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvodex.client.R;
import com.solvodex.client.uikit.dropdown.DropdownView;

public final class ItemDropdownBinding implements ViewBinding {
  @NonNull
  private final DropdownView rootView;

  /**
   * Private; only bind creates instances, after its null check.
   */
  private ItemDropdownBinding(@NonNull DropdownView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DropdownView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated DropdownView is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this check gives a null argument a clear
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a DropdownView.
    return new ItemDropdownBinding((DropdownView) rootView);
  }
}
