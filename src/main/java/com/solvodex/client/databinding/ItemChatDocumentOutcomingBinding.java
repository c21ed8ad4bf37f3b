/*
 * Gives typed, direct access to the child views of the item_chat_document_outcoming layout. It
 * mirrors the incoming document binding but has no creatorImageView or creatorView, and it adds
 * statusContainerView, statusTextView and statusView. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up ten required children and constructs the binding only when
 * all are found. Otherwise it throws, so every public field is set once in the private constructor
 * and is never null.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.reactions.ReactionsView;

public final class ItemChatDocumentOutcomingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bubbleView;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final ReactionsView reactionsView;

  @NonNull
  public final AppCompatTextView sizeView;

  @NonNull
  public final AppCompatImageView startIconView;

  @NonNull
  public final LinearLayout statusContainerView;

  @NonNull
  public final AppCompatTextView statusTextView;

  @NonNull
  public final AppCompatImageView statusView;

  @NonNull
  public final AppCompatTextView timeView;

  /**
   * Private so that instances come only from bind, after each argument has passed its null check.
   */
  private ItemChatDocumentOutcomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bubbleView, @NonNull ConstraintLayout nameContainer,
      @NonNull AppCompatTextView nameView, @NonNull ReactionsView reactionsView,
      @NonNull AppCompatTextView sizeView, @NonNull AppCompatImageView startIconView,
      @NonNull LinearLayout statusContainerView, @NonNull AppCompatTextView statusTextView,
      @NonNull AppCompatImageView statusView, @NonNull AppCompatTextView timeView) {
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.nameContainer = nameContainer;
    this.nameView = nameView;
    this.reactionsView = reactionsView;
    this.sizeView = sizeView;
    this.startIconView = startIconView;
    this.statusContainerView = statusContainerView;
    this.statusTextView = statusTextView;
    this.statusView = statusView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatDocumentOutcomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatDocumentOutcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and false makes inflate return the layout root
    // rather than the parent, which bind needs. A true attachToParent then needs a non-null parent
    // for the addView call.
    View root = inflater.inflate(R.layout.item_chat_document_outcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatDocumentOutcomingBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // A null lookup breaks out of the block while id still names that view, so the code below
    // reports it. Because lookups run top to bottom, a layout lacking both statusTextView and
    // timeView produces a message about statusTextView only.
    missingId: {
      id = R.id.bubbleView;
      ConstraintLayout bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      ConstraintLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.reactionsView;
      ReactionsView reactionsView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.sizeView;
      AppCompatTextView sizeView = ViewBindings.findChildViewById(rootView, id);
      if (sizeView == null) {
        break missingId;
      }

      id = R.id.startIconView;
      AppCompatImageView startIconView = ViewBindings.findChildViewById(rootView, id);
      if (startIconView == null) {
        break missingId;
      }

      id = R.id.statusContainerView;
      // The result type comes from this local variable, so a view found with this id that is not a
      // LinearLayout throws ClassCastException instead of reaching the null check.
      LinearLayout statusContainerView = ViewBindings.findChildViewById(rootView, id);
      if (statusContainerView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      AppCompatTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.statusView;
      AppCompatImageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.timeView;
      AppCompatTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      return new ItemChatDocumentOutcomingBinding((ConstraintLayout) rootView, bubbleView,
          nameContainer, nameView, reactionsView, sizeView, startIconView, statusContainerView,
          statusTextView, statusView, timeView);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // exact missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
