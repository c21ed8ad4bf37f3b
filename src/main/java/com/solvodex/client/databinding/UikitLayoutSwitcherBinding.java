/*
 * Binds a two button switcher layout inflated straight into a parent, which then serves as root,
 * exposing the container and the left and right button text views. bind finds the container, then
 * the left view, then the right view under that root, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;

public final class UikitLayoutSwitcherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout switcherLayoutContainerView;

  @NonNull
  public final AppCompatTextView switcherLayoutLeftButtonView;

  @NonNull
  public final AppCompatTextView switcherLayoutRightButtonView;

  private UikitLayoutSwitcherBinding(@NonNull View rootView,
      @NonNull LinearLayout switcherLayoutContainerView,
      @NonNull AppCompatTextView switcherLayoutLeftButtonView,
      @NonNull AppCompatTextView switcherLayoutRightButtonView) {
    this.rootView = rootView;
    this.switcherLayoutContainerView = switcherLayoutContainerView;
    this.switcherLayoutLeftButtonView = switcherLayoutLeftButtonView;
    this.switcherLayoutRightButtonView = switcherLayoutRightButtonView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitLayoutSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required; passing null throws NullPointerException with the message parent
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.uikit_layout_switcher, parent);
    return bind(parent);
  }

  @NonNull
  public static UikitLayoutSwitcherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids in R keep an underscore, as in switcherLayout_ContainerView, while the matching
      // fields are camel case without it; the searches use the R names.
      id = R.id.switcherLayout_ContainerView;
      LinearLayout switcherLayoutContainerView = ViewBindings.findChildViewById(rootView, id);
      if (switcherLayoutContainerView == null) {
        break missingId;
      }

      id = R.id.switcherLayout_leftButtonView;
      AppCompatTextView switcherLayoutLeftButtonView = ViewBindings.findChildViewById(rootView, id);
      if (switcherLayoutLeftButtonView == null) {
        break missingId;
      }

      id = R.id.switcherLayout_rightButtonView;
      AppCompatTextView switcherLayoutRightButtonView = ViewBindings.findChildViewById(rootView, id);
      if (switcherLayoutRightButtonView == null) {
        break missingId;
      }

      return new UikitLayoutSwitcherBinding(rootView, switcherLayoutContainerView,
          switcherLayoutLeftButtonView, switcherLayoutRightButtonView);
    }
    // Runs only after a break, so id is the first missing view's id, and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
