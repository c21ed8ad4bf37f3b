/*
 * Binds an inflated item_text_based_activity layout, keeping its four child views as fields beside
 * the LinearLayout root. The inflate overloads produce the root and pass it to bind, which
 * resolves the children in a fixed order. Each child must be present. The first absent id stops
 * the lookups and is reported by resource name in a NullPointerException. Nothing here expands or
 * collapses the text.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;

/**
 * View binding for item_text_based_activity: a timeline line next to collapsible text and its
 * "show more" view.
 */
public final class ItemTextBasedActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final AppCompatTextView showMoreView;

  /**
   * Both this container and the root are LinearLayout, but only the root comes from the cast in
   * bind. This one is found by id like the others.
   */
  @NonNull
  public final LinearLayout textContainerView;

  @NonNull
  public final AppCompatTextView textView;

  private ItemTextBasedActivityBinding(@NonNull LinearLayout rootView, @NonNull View lineView,
      @NonNull AppCompatTextView showMoreView, @NonNull LinearLayout textContainerView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.showMoreView = showMoreView;
    this.textContainerView = textContainerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBasedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBasedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given. addView follows only on the flag and
    // fails on a null parent.
    View root = inflater.inflate(R.layout.item_text_based_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBasedActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.showMoreView;
      AppCompatTextView showMoreView = ViewBindings.findChildViewById(rootView, id);
      if (showMoreView == null) {
        break missingId;
      }

      id = R.id.textContainerView;
      LinearLayout textContainerView = ViewBindings.findChildViewById(rootView, id);
      if (textContainerView == null) {
        break missingId;
      }

      // Searched from rootView, so textView is found anywhere under the root, not only inside
      // textContainerView.
      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemTextBasedActivityBinding((LinearLayout) rootView, lineView, showMoreView,
          textContainerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
