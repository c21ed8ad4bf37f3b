/*
 * Wraps the screen_qr_scanner layout, exposing its code scanner view and toolbar as non-null
 * fields. Construction goes through bind, either directly or through an inflate overload. bind
 * checks scannerView before toolbarView and builds the binding only when both exist. The
 * FrameLayout root is held privately and returned by getRoot.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.solvodex.client.R;
import com.solvodex.client.uikit.toolbar.ToolbarView;

public final class ScreenQrScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final ToolbarView toolbarView;

  private ScreenQrScannerBinding(@NonNull FrameLayout rootView,
      @NonNull CodeScannerView scannerView, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.scannerView = scannerView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_qr_scanner, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenQrScannerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.scannerView;
      // Only descendants of rootView are searched, so the root's own ID never matches.
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      return new ScreenQrScannerBinding((FrameLayout) rootView, scannerView, toolbarView);
    }
    // getResourceName yields the full resource name, so a missing toolbar is reported as
    // com.solvodex.client:id/toolbarView in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
