/*
 * Binds the screen_check_in layout to nine typed children under a ConstraintLayout root: a
 * toolbar, a switcher, a ViewPager2 of items, a dropdown container and a bottom bar. The bottom
 * bar is made of a wrapper, a shadowed container, a button row, and left and right buttons. Both
 * inflate overloads create the view tree and delegate to bind, which looks up the ids in the order
 * the fields are declared. The binding is built only once all nine are found. A missing view stops
 * the search and surfaces as a NullPointerException naming its resource id.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solvodex.client.R;
import com.solvodex.client.uikit.bottom_view_shadow.BottomViewShadow;
import com.solvodex.client.uikit.button.UiKitButton;
import com.solvodex.client.uikit.dropdown.DropdownContainerView;
import com.solvodex.client.uikit.switcher.SwitcherView;
import com.solvodex.client.uikit.toolbar.ToolbarView;

public final class ScreenCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBarButtonsView;

  @NonNull
  public final BottomViewShadow bottomBarContainerView;

  @NonNull
  public final FrameLayout bottomBarWrapperView;

  @NonNull
  public final DropdownContainerView dropdownContainerView;

  @NonNull
  public final ViewPager2 itemsView;

  @NonNull
  public final UiKitButton leftButtonView;

  @NonNull
  public final UiKitButton rightButtonView;

  @NonNull
  public final SwitcherView switcherView;

  @NonNull
  public final ToolbarView toolbarView;

  private ScreenCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBarButtonsView, @NonNull BottomViewShadow bottomBarContainerView,
      @NonNull FrameLayout bottomBarWrapperView,
      @NonNull DropdownContainerView dropdownContainerView, @NonNull ViewPager2 itemsView,
      @NonNull UiKitButton leftButtonView, @NonNull UiKitButton rightButtonView,
      @NonNull SwitcherView switcherView, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.bottomBarButtonsView = bottomBarButtonsView;
    this.bottomBarContainerView = bottomBarContainerView;
    this.bottomBarWrapperView = bottomBarWrapperView;
    this.dropdownContainerView = dropdownContainerView;
    this.itemsView = itemsView;
    this.leftButtonView = leftButtonView;
    this.rightButtonView = rightButtonView;
    this.switcherView = switcherView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot create layout params for the root, so its layout_
    // attributes go unused until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is left to the addView below. A
    // true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.screen_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCheckInBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.bottomBarButtonsView;
      // Each lookup checks the id and the declared type. A view with this id but of another class
      // throws ClassCastException here, not the missing-view error.
      LinearLayout bottomBarButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarButtonsView == null) {
        break missingId;
      }

      id = R.id.bottomBarContainerView;
      BottomViewShadow bottomBarContainerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContainerView == null) {
        break missingId;
      }

      id = R.id.bottomBarWrapperView;
      FrameLayout bottomBarWrapperView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarWrapperView == null) {
        break missingId;
      }

      id = R.id.dropdownContainerView;
      DropdownContainerView dropdownContainerView = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContainerView == null) {
        break missingId;
      }

      id = R.id.itemsView;
      ViewPager2 itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.leftButtonView;
      UiKitButton leftButtonView = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonView == null) {
        break missingId;
      }

      id = R.id.rightButtonView;
      UiKitButton rightButtonView = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonView == null) {
        break missingId;
      }

      id = R.id.switcherView;
      SwitcherView switcherView = ViewBindings.findChildViewById(rootView, id);
      if (switcherView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups returned views, so no field of an instance
      // is null. The root cast requires the layout's top view to be a ConstraintLayout.
      return new ScreenCheckInBinding((ConstraintLayout) rootView, bottomBarButtonsView,
          bottomBarContainerView, bottomBarWrapperView, dropdownContainerView, itemsView,
          leftButtonView, rightButtonView, switcherView, toolbarView);
    }
    // Example: if the first five views exist but leftButtonView does not, id holds
    // R.id.leftButtonView. rightButtonView, switcherView and toolbarView are never searched, and
    // only leftButtonView is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
