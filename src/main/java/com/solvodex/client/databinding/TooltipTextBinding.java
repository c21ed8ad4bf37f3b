/*
 * Wraps the tooltip text layout, whose only view is its root text view, so the root and
 * tooltipTextView are one and the same object. inflate builds the view and calls bind, which needs
 * no id lookup.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.solvodex.client.R;

public final class TooltipTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tooltipTextView;

  private TooltipTextBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tooltipTextView) {
    this.rootView = rootView;
    this.tooltipTextView = tooltipTextView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tooltip_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipTextBinding bind(@NonNull View rootView) {
    // Null is rejected up front with a NullPointerException whose message is rootView, rather than
    // failing later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view; a root of any other type throws ClassCastException here.
    AppCompatTextView tooltipTextView = (AppCompatTextView) rootView;

    return new TooltipTextBinding((AppCompatTextView) rootView, tooltipTextView);
  }
}
