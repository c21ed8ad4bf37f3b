/*
 * Binds the item_row_two_lines layout: a ConstraintLayout row with title and body text, start and
 * end images, a nested title container with icons and a barrier, two tag lists, and a container of
 * three UiKitTab buttons. inflate builds the tree and passes its root to bind. bind resolves
 * twenty ids one after another with the same label-and-break pattern as the other bindings. The
 * first null ends the search and raises an exception naming that id. Only a fully resolved set
 * reaches the private constructor, so no public field is null once a binding exists.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.tab.UiKitTab;

public final class ItemRowTwoLinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so no type check applies to whatever view holds this id.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView itemRowTwoLinesBottomTextView;

  @NonNull
  public final LinearLayout itemRowTwoLinesButtonsContainer;

  @NonNull
  public final AppCompatTextView itemRowTwoLinesEndBottomTextview;

  /**
   * Three fields share the UiKitTab type. bind finds each under its own id, so the end, primary
   * and secondary buttons cannot stand in for one another, though a mix-up in constructor argument
   * order would still compile.
   */
  @NonNull
  public final UiKitTab itemRowTwoLinesEndButton;

  @NonNull
  public final FrameLayout itemRowTwoLinesEndContainer;

  @NonNull
  public final AppCompatImageView itemRowTwoLinesEndImageView;

  @NonNull
  public final AppCompatTextView itemRowTwoLinesEndTextview;

  @NonNull
  public final UiKitTab itemRowTwoLinesPrimaryButton;

  @NonNull
  public final UiKitTab itemRowTwoLinesSecondaryButton;

  @NonNull
  public final RecyclerView itemRowTwoLinesTagsView;

  @NonNull
  public final LinearLayout itemRowTwoLinesTextContainer;

  /**
   * A ConstraintLayout Barrier is a helper that positions other views. It is still bound as a
   * required view, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier itemRowTwoLinesTitleBarrier;

  /**
   * A second RecyclerView, separate from itemRowTwoLinesTagsView. Both share a type, so their
   * constructor positions are what keeps them apart.
   */
  @NonNull
  public final RecyclerView itemRowTwoLinesTitleTagsView;

  @NonNull
  public final AppCompatImageView startImageView;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * A ConstraintLayout nested in the root. Because lookups search all descendants of rootView,
   * views placed inside it are still found from the root.
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final AppCompatImageView titleEndIconView;

  @NonNull
  public final AppCompatImageView titleStartIconView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Arguments follow the same alphabetical order as the lookups in bind. Several share a type,
   * such as four image views and three UiKitTab buttons, so a swapped pair still compiles and
   * binds the wrong widgets.
   */
  private ItemRowTwoLinesBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull AppCompatTextView itemRowTwoLinesBottomTextView,
      @NonNull LinearLayout itemRowTwoLinesButtonsContainer,
      @NonNull AppCompatTextView itemRowTwoLinesEndBottomTextview,
      @NonNull UiKitTab itemRowTwoLinesEndButton,
      @NonNull FrameLayout itemRowTwoLinesEndContainer,
      @NonNull AppCompatImageView itemRowTwoLinesEndImageView,
      @NonNull AppCompatTextView itemRowTwoLinesEndTextview,
      @NonNull UiKitTab itemRowTwoLinesPrimaryButton,
      @NonNull UiKitTab itemRowTwoLinesSecondaryButton,
      @NonNull RecyclerView itemRowTwoLinesTagsView,
      @NonNull LinearLayout itemRowTwoLinesTextContainer,
      @NonNull Barrier itemRowTwoLinesTitleBarrier,
      @NonNull RecyclerView itemRowTwoLinesTitleTagsView,
      @NonNull AppCompatImageView startImageView, @NonNull AppCompatTextView textView,
      @NonNull ConstraintLayout titleContainer, @NonNull AppCompatImageView titleEndIconView,
      @NonNull AppCompatImageView titleStartIconView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.itemRowTwoLinesBottomTextView = itemRowTwoLinesBottomTextView;
    this.itemRowTwoLinesButtonsContainer = itemRowTwoLinesButtonsContainer;
    this.itemRowTwoLinesEndBottomTextview = itemRowTwoLinesEndBottomTextview;
    this.itemRowTwoLinesEndButton = itemRowTwoLinesEndButton;
    this.itemRowTwoLinesEndContainer = itemRowTwoLinesEndContainer;
    this.itemRowTwoLinesEndImageView = itemRowTwoLinesEndImageView;
    this.itemRowTwoLinesEndTextview = itemRowTwoLinesEndTextview;
    this.itemRowTwoLinesPrimaryButton = itemRowTwoLinesPrimaryButton;
    this.itemRowTwoLinesSecondaryButton = itemRowTwoLinesSecondaryButton;
    this.itemRowTwoLinesTagsView = itemRowTwoLinesTagsView;
    this.itemRowTwoLinesTextContainer = itemRowTwoLinesTextContainer;
    this.itemRowTwoLinesTitleBarrier = itemRowTwoLinesTitleBarrier;
    this.itemRowTwoLinesTitleTagsView = itemRowTwoLinesTitleTagsView;
    this.startImageView = startImageView;
    this.textView = textView;
    this.titleContainer = titleContainer;
    this.titleEndIconView = titleEndIconView;
    this.titleStartIconView = titleStartIconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowTwoLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowTwoLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to obtain layout params. Attaching is explicit below, and a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_row_two_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowTwoLinesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are tried in alphabetical order of their names, so every itemRowTwoLines_ id is
      // checked after dividerView and before startImageView.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_bottomTextView;
      // findChildViewById is generic and this assignment casts its result. A view of the wrong
      // type under this id throws ClassCastException instead of being reported as missing.
      AppCompatTextView itemRowTwoLinesBottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesBottomTextView == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_buttonsContainer;
      LinearLayout itemRowTwoLinesButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesButtonsContainer == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_endBottomTextview;
      AppCompatTextView itemRowTwoLinesEndBottomTextview = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesEndBottomTextview == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_endButton;
      // The found view must be a UiKitTab. The same check applies to the primary and secondary
      // button lookups below.
      UiKitTab itemRowTwoLinesEndButton = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesEndButton == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_endContainer;
      FrameLayout itemRowTwoLinesEndContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesEndContainer == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_endImageView;
      AppCompatImageView itemRowTwoLinesEndImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesEndImageView == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_endTextview;
      AppCompatTextView itemRowTwoLinesEndTextview = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesEndTextview == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_primaryButton;
      UiKitTab itemRowTwoLinesPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesPrimaryButton == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_secondaryButton;
      UiKitTab itemRowTwoLinesSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesSecondaryButton == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_tagsView;
      RecyclerView itemRowTwoLinesTagsView = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesTagsView == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_textContainer;
      LinearLayout itemRowTwoLinesTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesTextContainer == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_titleBarrier;
      // A Barrier has no visible content, yet a null result here still aborts the whole bind.
      Barrier itemRowTwoLinesTitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesTitleBarrier == null) {
        break missingId;
      }

      id = R.id.itemRowTwoLines_titleTagsView;
      RecyclerView itemRowTwoLinesTitleTagsView = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoLinesTitleTagsView == null) {
        break missingId;
      }

      id = R.id.startImageView;
      AppCompatImageView startImageView = ViewBindings.findChildViewById(rootView, id);
      if (startImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      // Finding titleContainer does not limit later searches; titleEndIconView and the others are
      // still looked up from rootView.
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleEndIconView;
      AppCompatImageView titleEndIconView = ViewBindings.findChildViewById(rootView, id);
      if (titleEndIconView == null) {
        break missingId;
      }

      id = R.id.titleStartIconView;
      AppCompatImageView titleStartIconView = ViewBindings.findChildViewById(rootView, id);
      if (titleStartIconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      // The last of twenty lookups; reaching the return below means every earlier id resolved.
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the arguments must follow the constructor's order
      // exactly.
      return new ItemRowTwoLinesBinding((ConstraintLayout) rootView, dividerView,
          itemRowTwoLinesBottomTextView, itemRowTwoLinesButtonsContainer,
          itemRowTwoLinesEndBottomTextview, itemRowTwoLinesEndButton, itemRowTwoLinesEndContainer,
          itemRowTwoLinesEndImageView, itemRowTwoLinesEndTextview, itemRowTwoLinesPrimaryButton,
          itemRowTwoLinesSecondaryButton, itemRowTwoLinesTagsView, itemRowTwoLinesTextContainer,
          itemRowTwoLinesTitleBarrier, itemRowTwoLinesTitleTagsView, startImageView, textView,
          titleContainer, titleEndIconView, titleStartIconView, titleView);
    }
    // Lookups stop at the first null, so only that id is named, for example
    // com.solvodex.client:id/itemRowTwoLines_titleBarrier. With twenty required views,
    // several missing ones surface one per run.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with only textView absent, sixteen lookups succeed and the message reads
    // Missing required view with ID: com.solvodex.client:id/textView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
