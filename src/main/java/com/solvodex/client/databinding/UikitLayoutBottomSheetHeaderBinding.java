/*
 * Binds a bottom sheet header layout that is inflated into a required parent, which then acts as
 * root, exposing the picker view and the header frame. bind looks up the picker before the header
 * and throws a NullPointerException naming the first missing id.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;

public final class UikitLayoutBottomSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View headerPickerView;

  @NonNull
  public final FrameLayout headerView;

  private UikitLayoutBottomSheetHeaderBinding(@NonNull View rootView,
      @NonNull View headerPickerView, @NonNull FrameLayout headerView) {
    this.rootView = rootView;
    this.headerPickerView = headerPickerView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitLayoutBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Inflating with a parent and no attach flag adds the content to parent directly, which is why
    // bind is pointed at parent rather than at a new root.
    inflater.inflate(R.layout.uikit_layout_bottom_sheet_header, parent);
    return bind(parent);
  }

  @NonNull
  public static UikitLayoutBottomSheetHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerPickerView;
      View headerPickerView = ViewBindings.findChildViewById(rootView, id);
      if (headerPickerView == null) {
        break missingId;
      }

      id = R.id.headerView;
      FrameLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // headerPickerView is kept as a plain View, while headerView is stored as a FrameLayout, so
      // a view of another type under that id fails with a ClassCastException at its assignment.
      return new UikitLayoutBottomSheetHeaderBinding(rootView, headerPickerView, headerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
