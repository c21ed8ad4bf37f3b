/*
 * Binds the layout_audio_player views, which are inflated directly into a caller-supplied parent,
 * so that parent becomes the binding's root. There is no parentless inflate. The single inflate
 * attaches the layout to parent and then runs bind on parent. bind finds eight controls by id and
 * throws a NullPointerException naming the first one missing. bind can also be called on any view
 * that already contains these ids.
 */
package com.solvodex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodex.client.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class LayoutAudioPlayerBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, since the root is whatever container the caller supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView audioPlayerBackwardView;

  @NonNull
  public final AppCompatImageView audioPlayerCoverImageView;

  @NonNull
  public final AppCompatTextView audioPlayerCurrentTimeView;

  @NonNull
  public final AppCompatImageView audioPlayerForwardView;

  @NonNull
  public final AppCompatTextView audioPlayerNameView;

  @NonNull
  public final AppCompatImageView audioPlayerPlayView;

  @NonNull
  public final LinearProgressIndicator audioPlayerProgressView;

  @NonNull
  public final AppCompatTextView audioPlayerTotalTimeView;

  private LayoutAudioPlayerBinding(@NonNull View rootView,
      @NonNull AppCompatImageView audioPlayerBackwardView,
      @NonNull AppCompatImageView audioPlayerCoverImageView,
      @NonNull AppCompatTextView audioPlayerCurrentTimeView,
      @NonNull AppCompatImageView audioPlayerForwardView,
      @NonNull AppCompatTextView audioPlayerNameView,
      @NonNull AppCompatImageView audioPlayerPlayView,
      @NonNull LinearProgressIndicator audioPlayerProgressView,
      @NonNull AppCompatTextView audioPlayerTotalTimeView) {
    this.rootView = rootView;
    this.audioPlayerBackwardView = audioPlayerBackwardView;
    this.audioPlayerCoverImageView = audioPlayerCoverImageView;
    this.audioPlayerCurrentTimeView = audioPlayerCurrentTimeView;
    this.audioPlayerForwardView = audioPlayerForwardView;
    this.audioPlayerNameView = audioPlayerNameView;
    this.audioPlayerPlayView = audioPlayerPlayView;
    this.audioPlayerProgressView = audioPlayerProgressView;
    this.audioPlayerTotalTimeView = audioPlayerTotalTimeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front: the layout's views are found through parent, so without
    // one bind would have nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches the inflated views to parent, so the returned
    // view is ignored and parent is bound instead.
    inflater.inflate(R.layout.layout_audio_player, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAudioPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.audioPlayer_backwardView;
      // The search covers every view below the root, not just this layout's views, so another
      // child of the same parent that uses this id may be returned instead.
      AppCompatImageView audioPlayerBackwardView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerBackwardView == null) {
        break missingId;
      }

      id = R.id.audioPlayer_coverImageView;
      AppCompatImageView audioPlayerCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerCoverImageView == null) {
        break missingId;
      }

      id = R.id.audioPlayer_currentTimeView;
      AppCompatTextView audioPlayerCurrentTimeView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerCurrentTimeView == null) {
        break missingId;
      }

      id = R.id.audioPlayer_forwardView;
      AppCompatImageView audioPlayerForwardView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerForwardView == null) {
        break missingId;
      }

      id = R.id.audioPlayer_nameView;
      AppCompatTextView audioPlayerNameView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNameView == null) {
        break missingId;
      }

      id = R.id.audioPlayer_playView;
      AppCompatImageView audioPlayerPlayView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerPlayView == null) {
        break missingId;
      }

      id = R.id.audioPlayer_progressView;
      // A view with this id that is not a LinearProgressIndicator throws ClassCastException at
      // this assignment.
      LinearProgressIndicator audioPlayerProgressView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerProgressView == null) {
        break missingId;
      }

      id = R.id.audioPlayer_totalTimeView;
      AppCompatTextView audioPlayerTotalTimeView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerTotalTimeView == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeed, so every field of the binding is non-null.
      return new LayoutAudioPlayerBinding(rootView, audioPlayerBackwardView,
          audioPlayerCoverImageView, audioPlayerCurrentTimeView, audioPlayerForwardView,
          audioPlayerNameView, audioPlayerPlayView, audioPlayerProgressView,
          audioPlayerTotalTimeView);
    }
    // The message names the first missing id in lookup order, e.g.
    // package:id/audioPlayer_backwardView when the parent holds none of the player views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
