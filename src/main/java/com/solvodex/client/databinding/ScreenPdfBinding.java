/*
 * Gives screen code direct, typed access to the toolbar, the RecyclerView and the PDFView of the
 * screen_pdf layout under its LinearLayout root. A caller gets an instance from either inflate
 * overload, or from bind on a tree it already inflated. All paths end in bind, which requires all
 * three ids to be present before any instance exists.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.solvodex.client.uikit.toolbar.ToolbarView;

/**
 * View binding for screen_pdf: the toolbar, the state list and the PDF view that replaces it.
 */
public final class ScreenPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ToolbarView toolbarView;

  private ScreenPdfBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView itemsView,
      @NonNull PDFView pdfView, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.itemsView = itemsView;
    this.pdfView = pdfView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller must add getRoot() to a container, or
    // set it as content, itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenPdfBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Ids are checked in the order items, pdf, toolbar, and id always holds the one being checked.
    // A layout lacking several of them therefore reports the earliest in that order.
    missingId: {
      id = R.id.itemsView;
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ScreenPdfBinding((LinearLayout) rootView, itemsView, pdfView, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
