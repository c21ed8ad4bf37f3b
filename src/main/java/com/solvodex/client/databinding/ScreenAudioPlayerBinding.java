/*
 * Inflates screen_audio_player and binds its audio player view and toolbar to final fields on a
 * holder whose root is a FrameLayout. inflate hands the inflated tree to bind, which finds
 * playerView and then toolbarView and stops at the first one that is absent.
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

import com.solvodex.client.R;
import com.solvodex.client.uikit.audio_player.AudioPlayerView;
import com.solvodex.client.uikit.toolbar.ToolbarView;

public final class ScreenAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AudioPlayerView playerView;

  @NonNull
  public final ToolbarView toolbarView;

  /**
   * Reached only from bind once both lookups have returned views, so neither public field is ever
   * null.
   */
  private ScreenAudioPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull AudioPlayerView playerView, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the root take layout params from parent
    // without being added to it yet.
    View root = inflater.inflate(R.layout.screen_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAudioPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // If playerView is absent, id still holds its value at the break, so the error names
      // playerView and toolbarView is never looked up.
      id = R.id.playerView;
      AudioPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      return new ScreenAudioPlayerBinding((FrameLayout) rootView, playerView, toolbarView);
    }
    // getResourceName turns the numeric id into a package:type/name string; for a missing toolbar,
    // the message ends in ":id/toolbarView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
