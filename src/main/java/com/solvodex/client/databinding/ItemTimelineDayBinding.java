/*
 * Wraps an inflated item_timeline_day layout and keeps its seven child views as public final
 * fields beside the LinearLayout root. inflate reads the layout and passes the root to bind, which
 * looks the seven ids up in a fixed order. The binding is built only when every lookup succeeds.
 * The first absent id stops the search, and its resource name goes into a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;

/**
 * View binding for item_timeline_day: the timeline lines and circle of a day with its number and
 * texts.
 */
public final class ItemTimelineDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, like topLineView, so callers get only View methods without a cast.
   */
  @NonNull
  public final View bottomLineView;

  @NonNull
  public final AppCompatImageView circleImageView;

  /**
   * Found as its own FrameLayout, separate from circleImageView, and bind requires both.
   */
  @NonNull
  public final FrameLayout circleView;

  @NonNull
  public final AppCompatTextView endTextView;

  @NonNull
  public final AppCompatTextView numberView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final View topLineView;

  private ItemTimelineDayBinding(@NonNull LinearLayout rootView, @NonNull View bottomLineView,
      @NonNull AppCompatImageView circleImageView, @NonNull FrameLayout circleView,
      @NonNull AppCompatTextView endTextView, @NonNull AppCompatTextView numberView,
      @NonNull AppCompatTextView textView, @NonNull View topLineView) {
    this.rootView = rootView;
    this.bottomLineView = bottomLineView;
    this.circleImageView = circleImageView;
    this.circleView = circleView;
    this.endTextView = endTextView;
    this.numberView = numberView;
    this.textView = textView;
    this.topLineView = topLineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params even when the root is not attached.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_timeline_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomLineView;
      View bottomLineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.circleImageView;
      AppCompatImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.circleView;
      FrameLayout circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.endTextView;
      AppCompatTextView endTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      id = R.id.numberView;
      AppCompatTextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Looked up last, so it is named in the error only when the other six were all found.
      // Example: a layout lacking both numberView and topLineView reports numberView.
      id = R.id.topLineView;
      View topLineView = ViewBindings.findChildViewById(rootView, id);
      if (topLineView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise.
      return new ItemTimelineDayBinding((LinearLayout) rootView, bottomLineView, circleImageView,
          circleView, endTextView, numberView, textView, topLineView);
    }
    // id still holds the failed lookup here, since every path to this line comes from a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
