/*
 * Binds the flow_home layout, a LinearViewContainer root holding a BottomView, a BottomViewShadow
 * and a FragmentContainerView. inflate builds the view tree and passes it to bind. bind looks up
 * each child by ID, then either returns a binding holding all three children and the root, or
 * throws naming the first one it could not find.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.bottom_navigation.BottomView;
import com.solvodex.client.uikit.bottom_view_shadow.BottomViewShadow;
import com.solvodex.client.uikit.container.LinearViewContainer;

public final class FlowHomeBinding implements ViewBinding {
  @NonNull
  private final LinearViewContainer rootView;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final BottomViewShadow bottomViewContainer;

  @NonNull
  public final FragmentContainerView containerView;

  private FlowHomeBinding(@NonNull LinearViewContainer rootView, @NonNull BottomView bottomView,
      @NonNull BottomViewShadow bottomViewContainer,
      @NonNull FragmentContainerView containerView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.bottomViewContainer = bottomViewContainer;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public LinearViewContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.flow_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that lookup's ID,
    // and the code after the block reports it. For example, if bottomView is found but
    // bottomViewContainer is not, the message names bottomViewContainer and containerView is never
    // searched.
    missingId: {
      id = R.id.bottomView;
      BottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bottomViewContainer;
      BottomViewShadow bottomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewContainer == null) {
        break missingId;
      }

      id = R.id.containerView;
      FragmentContainerView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearViewContainer.
      return new FlowHomeBinding((LinearViewContainer) rootView, bottomView, bottomViewContainer,
          containerView);
    }
    // Resolves the numeric ID to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
