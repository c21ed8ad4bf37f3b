/*
 * Binds the YouTube player screen layout, whose root is a FrameLayout, to typed fields for the
 * full screen container and the player view. inflate creates the tree and delegates to bind, which
 * checks the container first and then the player; the first one not found ends the lookup with a
 * NullPointerException that carries its resource name.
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
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ScreenYoutubePlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fullScreenPlayerContainer;

  @NonNull
  public final YouTubePlayerView playerView;

  private ScreenYoutubePlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fullScreenPlayerContainer, @NonNull YouTubePlayerView playerView) {
    this.rootView = rootView;
    this.fullScreenPlayerContainer = fullScreenPlayerContainer;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params that fit it; adding the root to the
    // parent is left to the attachToParent branch.
    View root = inflater.inflate(R.layout.screen_youtube_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenYoutubePlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fullScreenPlayerContainer;
      FrameLayout fullScreenPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenPlayerContainer == null) {
        break missingId;
      }

      id = R.id.playerView;
      YouTubePlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new ScreenYoutubePlayerBinding((FrameLayout) rootView, fullScreenPlayerContainer,
          playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
