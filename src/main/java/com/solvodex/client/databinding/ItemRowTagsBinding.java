/*
 * Binds the item_row_tags layout: a ConstraintLayout root with a divider, a start image, an end
 * container holding an image and a text view, and a RecyclerView for tags. inflate produces the
 * tree and hands the root to bind. bind looks up six ids in a fixed order and stops at the first
 * one missing, throwing with that id's resource name. Otherwise it returns an object whose seven
 * final fields, root included, are all set.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;

public final class ItemRowTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget carrying this id satisfies bind without a type check.
   */
  @NonNull
  public final View dividerView;

  /**
   * Looked up on its own like every other id. bind does not check that endImageView or endTextView
   * sit inside this container.
   */
  @NonNull
  public final FrameLayout endContainer;

  @NonNull
  public final AppCompatImageView endImageView;

  @NonNull
  public final AppCompatTextView endTextView;

  @NonNull
  public final AppCompatImageView startImageView;

  @NonNull
  public final RecyclerView tagsView;

  /**
   * Private, so the seven views arrive only from bind after every lookup has returned non-null.
   */
  private ItemRowTagsBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull FrameLayout endContainer, @NonNull AppCompatImageView endImageView,
      @NonNull AppCompatTextView endTextView, @NonNull AppCompatImageView startImageView,
      @NonNull RecyclerView tagsView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.endContainer = endContainer;
    this.endImageView = endImageView;
    this.endTextView = endTextView;
    this.startImageView = startImageView;
    this.tagsView = tagsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for layout params. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.item_row_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowTagsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical order, dividerView through tagsView, so when several views are
      // absent the earliest in that order is the one reported.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.endContainer;
      // The generic lookup is cast by this assignment; a non-FrameLayout under this id throws
      // ClassCastException.
      FrameLayout endContainer = ViewBindings.findChildViewById(rootView, id);
      if (endContainer == null) {
        break missingId;
      }

      id = R.id.endImageView;
      AppCompatImageView endImageView = ViewBindings.findChildViewById(rootView, id);
      if (endImageView == null) {
        break missingId;
      }

      id = R.id.endTextView;
      AppCompatTextView endTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      id = R.id.startImageView;
      AppCompatImageView startImageView = ViewBindings.findChildViewById(rootView, id);
      if (startImageView == null) {
        break missingId;
      }

      id = R.id.tagsView;
      // bind only finds this RecyclerView; it sets no adapter or layout manager on it.
      RecyclerView tagsView = ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout and throws ClassCastException for any other root
      // type.
      return new ItemRowTagsBinding((ConstraintLayout) rootView, dividerView, endContainer,
          endImageView, endTextView, startImageView, tagsView);
    }
    // If only tagsView were absent, the five earlier lookups succeed, id still holds
    // R.id.tagsView, and the message ends in com.solvodex.client:id/tagsView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
