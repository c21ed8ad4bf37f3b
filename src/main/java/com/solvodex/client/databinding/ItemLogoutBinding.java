/*
 * Wraps the root of an inflated item_logout layout together with its one required child, which is
 * found once and kept in a final field. Either inflate overload reads the layout and passes its
 * root to bind. bind looks the button up, casts the root to FrameLayout and builds the binding. If
 * the button is absent, bind throws a NullPointerException naming its id.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for item_logout: a single full-width logout button.
 */
public final class ItemLogoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonView;

  private ItemLogoutBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton buttonView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater sets no layout params on the root and nothing attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params from it. Attaching
    // is left to the check below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonView;
      MaterialButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemLogoutBinding((FrameLayout) rootView, buttonView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
