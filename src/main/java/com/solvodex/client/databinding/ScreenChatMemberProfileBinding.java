/*
 * Holds typed references to the views of the screen_chat_member_profile layout: a ConstraintLayout
 * root, an image, a toolbar and three text views. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up each child by id in a fixed order and creates an instance only
 * when all five are found. Callers read the public fields and show getRoot().
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.toolbar.ToolbarView;

public final class ScreenChatMemberProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView emailView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatTextView phoneView;

  @NonNull
  public final ToolbarView toolbarView;

  private ScreenChatMemberProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView emailView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView nameView, @NonNull AppCompatTextView phoneView,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.emailView = emailView;
    this.imageView = imageView;
    this.nameView = nameView;
    this.phoneView = phoneView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenChatMemberProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenChatMemberProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the root gets layout params from parent without being added yet.
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.screen_chat_member_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenChatMemberProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.emailView;
      AppCompatTextView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.phoneView;
      AppCompatTextView phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // This line runs only after every lookup returned a view, so each field of an instance is
      // non-null. The cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ScreenChatMemberProfileBinding((ConstraintLayout) rootView, emailView, imageView,
          nameView, phoneView, toolbarView);
    }
    // Example: if emailView is found but imageView is not, id holds R.id.imageView and the last
    // three views are never searched. The message then ends with the name in package:id/imageView
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
