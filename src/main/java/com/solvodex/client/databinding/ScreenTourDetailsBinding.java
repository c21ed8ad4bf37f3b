/*
 * Gives typed access to the thirteen named views of the screen_tour_details layout: a coordinator
 * layout, a linear layout and a bottom sheet header view; a plain View named dimView; two recycler
 * views; a tab layout and a single-tab text view; a map button text view; the toolbar; and a
 * material card view with tooltip icon and text views. The inflate overloads create the tree and
 * pass its root to bind. bind resolves all thirteen children in alphabetical ID order and builds
 * the binding only if none is absent. Otherwise it throws for the first missing ID, so later
 * absent views go unreported. getRoot returns the FrameLayout root.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.solvodex.client.uikit.bottom_sheet.BottomSheetHeaderView;
import com.solvodex.client.uikit.tab_layout.TabLayout;
import com.solvodex.client.uikit.toolbar.ToolbarView;
import com.google.android.material.card.MaterialCardView;

public final class ScreenTourDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout bottomSheetContainer;

  @NonNull
  public final LinearLayout bottomSheetView;

  /**
   * Declared as plain View, so any view class carrying this ID satisfies the lookup and its cast
   * cannot fail.
   */
  @NonNull
  public final View dimView;

  @NonNull
  public final BottomSheetHeaderView headerView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final AppCompatTextView mapButtonView;

  @NonNull
  public final RecyclerView selectedActivitiesView;

  @NonNull
  public final AppCompatTextView singleTabView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarView toolbarView;

  @NonNull
  public final AppCompatImageView tooltipIconView;

  @NonNull
  public final AppCompatTextView tooltipTextView;

  @NonNull
  public final MaterialCardView tooltipView;

  /**
   * Private; bind calls it only after all thirteen lookups succeed, which keeps every field
   * non-null.
   */
  private ScreenTourDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout bottomSheetContainer, @NonNull LinearLayout bottomSheetView,
      @NonNull View dimView, @NonNull BottomSheetHeaderView headerView,
      @NonNull RecyclerView itemsView, @NonNull AppCompatTextView mapButtonView,
      @NonNull RecyclerView selectedActivitiesView, @NonNull AppCompatTextView singleTabView,
      @NonNull TabLayout tabLayout, @NonNull ToolbarView toolbarView,
      @NonNull AppCompatImageView tooltipIconView, @NonNull AppCompatTextView tooltipTextView,
      @NonNull MaterialCardView tooltipView) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetView = bottomSheetView;
    this.dimView = dimView;
    this.headerView = headerView;
    this.itemsView = itemsView;
    this.mapButtonView = mapButtonView;
    this.selectedActivitiesView = selectedActivitiesView;
    this.singleTabView = singleTabView;
    this.tabLayout = tabLayout;
    this.toolbarView = toolbarView;
    this.tooltipIconView = tooltipIconView;
    this.tooltipTextView = tooltipTextView;
    this.tooltipView = tooltipView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTourDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTourDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attachment is left to the addView
    // below.
    View root = inflater.inflate(R.layout.screen_tour_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTourDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.bottomSheetContainer;
      // Lookups search only below rootView, so the root FrameLayout's own ID is never matched.
      CoordinatorLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.bottomSheetView;
      LinearLayout bottomSheetView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetView == null) {
        break missingId;
      }

      id = R.id.dimView;
      // Even so, the ID must exist beneath rootView, or bind breaks out with R.id.dimView.
      View dimView = ViewBindings.findChildViewById(rootView, id);
      if (dimView == null) {
        break missingId;
      }

      id = R.id.headerView;
      BottomSheetHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.itemsView;
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.mapButtonView;
      // For typed lookups like this one, a view with the right ID but another class throws
      // ClassCastException at assignment instead of reaching the null check.
      AppCompatTextView mapButtonView = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonView == null) {
        break missingId;
      }

      id = R.id.selectedActivitiesView;
      RecyclerView selectedActivitiesView = ViewBindings.findChildViewById(rootView, id);
      if (selectedActivitiesView == null) {
        break missingId;
      }

      id = R.id.singleTabView;
      AppCompatTextView singleTabView = ViewBindings.findChildViewById(rootView, id);
      if (singleTabView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.tooltipIconView;
      AppCompatImageView tooltipIconView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipIconView == null) {
        break missingId;
      }

      id = R.id.tooltipTextView;
      AppCompatTextView tooltipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTextView == null) {
        break missingId;
      }

      id = R.id.tooltipView;
      // This is the last lookup, so reaching the constructor below means none of the thirteen IDs
      // was absent.
      MaterialCardView tooltipView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or supplied root is not a FrameLayout.
      return new ScreenTourDetailsBinding((FrameLayout) rootView, bottomSheetContainer,
          bottomSheetView, dimView, headerView, itemsView, mapButtonView, selectedActivitiesView,
          singleTabView, tabLayout, toolbarView, tooltipIconView, tooltipTextView, tooltipView);
    }
    // Example: if tabLayout and tooltipView are both absent, the block breaks at tabLayout, so
    // only tabLayout's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
