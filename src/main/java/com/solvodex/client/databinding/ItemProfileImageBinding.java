/*
 * Binds the item_profile_image layout, a ConstraintLayout root holding a button, an image, a
 * description text view and a name view of the project's AccurateWidthTextView type. inflate
 * creates the tree and passes its root to bind. bind searches the root for the four ids one after
 * another and gives up at the first miss. Only when all four are found does it build the binding,
 * so every public field is non-null for the binding's whole life.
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
import com.solvodex.client.uikit.AccurateWidthTextView;
import com.google.android.material.button.MaterialButton;

public final class ItemProfileImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton itemProfileImageButtonView;

  @NonNull
  public final AppCompatTextView itemProfileImageDescriptionView;

  @NonNull
  public final AppCompatImageView itemProfileImageImageView;

  /**
   * The only custom uikit type here; the typed local in bind casts whatever view carries this id
   * to it.
   */
  @NonNull
  public final AccurateWidthTextView itemProfileImageNameView;

  /**
   * Private, reachable only from bind once all four views have been found.
   */
  private ItemProfileImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton itemProfileImageButtonView,
      @NonNull AppCompatTextView itemProfileImageDescriptionView,
      @NonNull AppCompatImageView itemProfileImageImageView,
      @NonNull AccurateWidthTextView itemProfileImageNameView) {
    this.rootView = rootView;
    this.itemProfileImageButtonView = itemProfileImageButtonView;
    this.itemProfileImageDescriptionView = itemProfileImageDescriptionView;
    this.itemProfileImageImageView = itemProfileImageImageView;
    this.itemProfileImageNameView = itemProfileImageNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens separately,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are tried in alphabetical order of their names, button, description, image, name,
      // which decides which id is reported when more than one is absent.
      id = R.id.itemProfileImage_buttonView;
      // findChildViewById is generic, so this assignment casts the found view to MaterialButton. A
      // view of another type under this id throws ClassCastException rather than taking the
      // missing-view path.
      MaterialButton itemProfileImageButtonView = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileImageButtonView == null) {
        break missingId;
      }

      id = R.id.itemProfileImage_descriptionView;
      AppCompatTextView itemProfileImageDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileImageDescriptionView == null) {
        break missingId;
      }

      id = R.id.itemProfileImage_imageView;
      AppCompatImageView itemProfileImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileImageImageView == null) {
        break missingId;
      }

      id = R.id.itemProfileImage_nameView;
      // A view found under this id must be an AccurateWidthTextView or a subclass; a plain text
      // view here fails the implicit cast.
      AccurateWidthTextView itemProfileImageNameView = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileImageNameView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root cast requires a ConstraintLayout
      // root.
      return new ItemProfileImageBinding((ConstraintLayout) rootView, itemProfileImageButtonView,
          itemProfileImageDescriptionView, itemProfileImageImageView, itemProfileImageNameView);
    }
    // Only the first missing id is named, in package:id/name form, for example
    // com.solvodex.client:id/itemProfileImage_nameView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
