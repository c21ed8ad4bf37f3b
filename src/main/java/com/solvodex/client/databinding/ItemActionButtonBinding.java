/*
 * Binds the item_action_button layout, a FrameLayout root wrapping one UiKitButton. bind finds the
 * button by ID and returns the binding, or throws a NullPointerException naming the ID when the
 * button is absent.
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
import com.solvodex.client.uikit.button.UiKitButton;

public final class ItemActionButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UiKitButton buttonView;

  private ItemActionButtonBinding(@NonNull FrameLayout rootView,
      @NonNull UiKitButton buttonView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true it is added to parent afterwards, so parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.item_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionButtonBinding bind(@NonNull View rootView) {
    int id;
    // A missing button breaks out of this block with id still set to R.id.buttonView, which the
    // lines after the block turn into the error message.
    missingId: {
      id = R.id.buttonView;
      UiKitButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemActionButtonBinding((FrameLayout) rootView, buttonView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
