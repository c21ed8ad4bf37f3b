/*
 * Wraps the dialog_layout_recycler_view layout, whose root is itself a RecyclerView, and gives
 * callers typed access to it. inflate builds the view and passes it to bind, which casts the root
 * and stores the same object in both fields.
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

public final class DialogLayoutRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView itemsView;

  /**
   * When built through bind, both arguments are the same view, so getRoot and itemsView return one
   * RecyclerView.
   */
  private DialogLayoutRecyclerViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView itemsView) {
    this.rootView = rootView;
    this.itemsView = itemsView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. When attachToParent
    // is true the view is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_layout_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutRecyclerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a RecyclerView.
    RecyclerView _rootView = (RecyclerView) rootView;

    return new DialogLayoutRecyclerViewBinding((RecyclerView) rootView, _rootView);
  }
}
