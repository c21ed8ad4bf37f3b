/*
 * Binds the item_centered_image layout, a ConstraintLayout root holding a description text view,
 * an image view and a text view whose IDs share the itemCenteredImage_ prefix. inflate builds the
 * view tree and passes it to bind. bind looks the three children up in that order and builds the
 * binding only if all of them exist; otherwise it throws a NullPointerException naming the first
 * missing ID.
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

public final class ItemCenteredImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names drop the underscore in the layout IDs, so R.id.itemCenteredImage_descriptionView
   * is stored here as itemCenteredImageDescriptionView.
   */
  @NonNull
  public final AppCompatTextView itemCenteredImageDescriptionView;

  @NonNull
  public final AppCompatImageView itemCenteredImageImageView;

  @NonNull
  public final AppCompatTextView itemCenteredImageTextView;

  private ItemCenteredImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView itemCenteredImageDescriptionView,
      @NonNull AppCompatImageView itemCenteredImageImageView,
      @NonNull AppCompatTextView itemCenteredImageTextView) {
    this.rootView = rootView;
    this.itemCenteredImageDescriptionView = itemCenteredImageDescriptionView;
    this.itemCenteredImageImageView = itemCenteredImageImageView;
    this.itemCenteredImageTextView = itemCenteredImageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCenteredImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCenteredImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_centered_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCenteredImageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding its ID. For example, if the description
    // view is found but the image view is not, the message names itemCenteredImage_imageView and
    // the text view is never searched.
    missingId: {
      id = R.id.itemCenteredImage_descriptionView;
      AppCompatTextView itemCenteredImageDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (itemCenteredImageDescriptionView == null) {
        break missingId;
      }

      id = R.id.itemCenteredImage_imageView;
      AppCompatImageView itemCenteredImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemCenteredImageImageView == null) {
        break missingId;
      }

      id = R.id.itemCenteredImage_textView;
      AppCompatTextView itemCenteredImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemCenteredImageTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemCenteredImageBinding((ConstraintLayout) rootView,
          itemCenteredImageDescriptionView, itemCenteredImageImageView, itemCenteredImageTextView);
    }
    // Turns the failing numeric ID into its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
