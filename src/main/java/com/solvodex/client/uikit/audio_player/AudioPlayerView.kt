/*
 * An Android view that shows a media3 Player's cover image, title, elapsed and total time, a
 * progress bar and rewind, play/pause and fast-forward buttons. setPlayer moves one shared
 * ComponentListener from the old player to the new one. That listener handles button clicks and
 * maps each batch of player events to only the refreshes it affects. Most refreshes do nothing
 * while the view is detached, so attaching runs updateAll. updateProgress re-posts itself with
 * postDelayed while playback is active, and detaching cancels it; media keys sent to the view
 * become player commands too.
 */
package com.solvodex.client.uikit.audio_player

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import com.solvodex.client.R
import com.solvodex.client.features.feature_audio_player.domain.getCoverImage
import com.solvodex.client.uikit.getUiKitContext
import java.util.Formatter
import java.util.Locale

class AudioPlayerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Receives the position and buffered position in milliseconds each time updateProgress gets past
   * its attached check.
   */
  interface ProgressUpdateListener {

    fun onProgressUpdate(position: Long, bufferedPosition: Long)
  }

  companion object {

    /**
     * Bounds on the delay between scheduled progress refreshes; the computed delay is clamped into
     * this range.
     */
    private const val MIN_UPDATE_INTERVAL_MS = 200L
    private const val MAX_UPDATE_INTERVAL_MS = 1000L
  }

  private val componentListener = ComponentListener()

  private val formatBuilder: StringBuilder = StringBuilder()
  /**
   * Util.getStringForTime fills formatBuilder through this formatter, so the two stay paired and
   * are reused for both the duration and the position text.
   */
  private val formatter: Formatter = Formatter(formatBuilder, Locale.getDefault())

  private var scrubbing = false
  private var currentWindowOffset: Long = 0

  private var player: Player? = null

  private var progressUpdateListener: ProgressUpdateListener? = null

  /**
   * Held as one instance so that removeCallbacks in updateProgress and onDetachedFromWindow can
   * cancel exactly what postDelayed queued.
   */
  private val updateProgressAction = Runnable { updateProgress() }

  /**
   * Passed to Util.shouldShowPlayButton and Util.handlePlayPauseButtonAction, so the icon and the
   * click behaviour follow the same rule.
   */
  private var showPlayButtonIfSuppressed = true

  /**
   * Set and cleared in the attach callbacks; it gates every UI refresh except the first part of
   * updateTimeline.
   */
  private var isAttachedToWindow = false

  /**
   * Initializers and init blocks run in declaration order, so the layout must be inflated here
   * before the findViewById property initializers below run.
   */
  init {
    inflate(context, R.layout.layout_audio_player, this)
  }

  private val coverImageView: ImageView = findViewById(R.id.audioPlayer_coverImageView)
  private val titleView: TextView = findViewById(R.id.audioPlayer_nameView)

  private val fastBackwardButton: ImageView = findViewById(R.id.audioPlayer_backwardView)
  private val playPauseButton: ImageView = findViewById(R.id.audioPlayer_playView)
  private val fastForwardButton: ImageView = findViewById(R.id.audioPlayer_forwardView)
  private val durationView: TextView = findViewById(R.id.audioPlayer_totalTimeView)
  private val positionView: TextView = findViewById(R.id.audioPlayer_currentTimeView)
  private val progressView: ProgressBar = findViewById(R.id.audioPlayer_progressView)

  /**
   * One listener serves all three buttons; onClick tells them apart by reference.
   */
  init {
    fastBackwardButton.setOnClickListener(componentListener)
    playPauseButton.setOnClickListener(componentListener)
    fastForwardButton.setOnClickListener(componentListener)
  }

  /**
   * Returning early for the same instance keeps componentListener from being added twice. With
   * null, the title, cover and times keep their last values and the play/pause button is disabled.
   */
  fun setPlayer(player: Player?) {
    if (this.player === player) {
      return
    }
    val oldPlayer = this.player
    if (oldPlayer != null) {
      oldPlayer.removeListener(componentListener)
    }
    this.player = player
    player?.addListener(componentListener)
    updateAll()
  }

  private fun updateAll() {
    updateCoverImage()
    updateName()
    updatePlayPauseButton()
    updateTimeline()
  }

  private fun updateName() {
    if (!isAttachedToWindow) {
      return
    }
    val player = this.player ?: return

    if (player.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) {
      val mediaItem: MediaItem? = player.currentMediaItem
      // A missing item or title sets the text to null, which clears the old title.
      titleView.text = mediaItem?.mediaMetadata?.title
    }
  }

  private fun updateCoverImage() {
    if (!isAttachedToWindow) {
      return
    }
    val player = this.player ?: return

    if (player.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) {
      val mediaItem: MediaItem? = player.currentMediaItem
      val image = mediaItem?.mediaMetadata?.getCoverImage()
      context.getUiKitContext().imageDisplayer.displayImage(image, coverImageView)
    }
  }

  private fun updatePlayPauseButton() {
    if (!isAttachedToWindow) {
      return
    }

    val shouldShowPlayButton: Boolean = Util.shouldShowPlayButton(player, showPlayButtonIfSuppressed)
    val drawableId = if (shouldShowPlayButton) {
      R.drawable.ic_uikit_player_play
    } else {
      R.drawable.ic_uikit_player_pause
    }

    playPauseButton.setImageDrawable(Util.getDrawable(context, resources, drawableId))
    // Enabled only when the player supports play/pause and its timeline is not known to be empty.
    playPauseButton.isEnabled = shouldEnablePlayPauseButton()
  }

  private fun updateTimeline() {
    val player = this.player ?: return
    currentWindowOffset = 0
    // Stays 0 when the command is missing or the duration is C.TIME_UNSET, so the view shows a
    // zero time and the bar's max becomes 0.
    var durationUs: Long = 0
    if (player.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) {
      val contentDuration = player.contentDuration
      if (contentDuration != C.TIME_UNSET) {
        durationUs = Util.msToUs(contentDuration)
      }
    }

    // The value goes ms to us and back, e.g. 185000 ms becomes 185000000 us and then 185000 ms
    // again.
    val durationMs: Long = Util.usToMs(durationUs)
    durationView.text = Util.getStringForTime(formatBuilder, formatter, durationMs)
    // The max is set before updateProgress so that the new progress is measured against the new
    // duration.
    progressView.setMax(durationMs.toInt())
    updateProgress()
  }

  private fun updateProgress() {
    if (!isAttachedToWindow) {
      return
    }

    val player: Player? = this.player
    var position: Long = 0
    var bufferedPosition: Long = 0
    if (player != null && player.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) {
      position = currentWindowOffset + player.contentPosition
      bufferedPosition = currentWindowOffset + player.contentBufferedPosition
    }

    if (!scrubbing) {
      positionView.text = Util.getStringForTime(formatBuilder, formatter, position)
    }
    // The bar is still moved while scrubbing; only the text is held back.
    progressView.setProgress(position.toInt())

    val listener = progressUpdateListener
    listener?.onProgressUpdate(position, bufferedPosition)

    // Clearing any pending run first means at most one refresh is queued at a time.
    removeCallbacks(updateProgressAction)

    val playbackState = player?.playbackState ?: Player.STATE_IDLE
    if (player != null && player.isPlaying) {
      // While playing, refresh often, scaled by the playback speed
      val mediaTimeDelayMs = minOf(MIN_UPDATE_INTERVAL_MS, 1000 - position % 1000)
      val speed = player.playbackParameters.speed
      var delayMs: Long
      delayMs = if (speed > 0) {
        (mediaTimeDelayMs / speed).toLong()
      } else {
        // A speed of zero or less would make the division meaningless, so the slowest rate is
        // used.
        MAX_UPDATE_INTERVAL_MS
      }
      delayMs = Util.constrainValue(delayMs, MIN_UPDATE_INTERVAL_MS, MAX_UPDATE_INTERVAL_MS)
      postDelayed(updateProgressAction, delayMs)
    } else if (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE) {
      postDelayed(updateProgressAction, MAX_UPDATE_INTERVAL_MS)
    }
  }

  private fun seekToTimeBarPosition(player: Player, positionMs: Long) {
    if (player.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)) {
      player.seekTo(positionMs)
    }
    updateProgress()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    isAttachedToWindow = true
    // Updates were skipped while detached, so everything is redrawn on attach; this also restarts
    // the progress loop.
    updateAll()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    isAttachedToWindow = false
    // Stops the self-scheduling loop so the view is not refreshed while off screen.
    removeCallbacks(updateProgressAction)
  }

  override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    // Media keys are tried first; when one is handled, the rest of the view hierarchy never sees
    // it.
    return dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event)
  }

  @SuppressLint("SwitchIntDef")
  private fun dispatchMediaKeyEvent(event: KeyEvent): Boolean {
    val keyCode = event.keyCode
    val player: Player? = this.player
    // Handled keys return true for both down and up events, so the whole key pair is consumed, but
    // they act only on ACTION_DOWN.
    if (player == null || !isHandledMediaKey(keyCode)) {
      return false
    }
    if (event.action == KeyEvent.ACTION_DOWN) {
      when (keyCode) {
        // Fast forward and rewind also act on auto-repeat events while the key is held; the other
        // keys act only on the first press (repeatCount 0).
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
          if (player.playbackState != Player.STATE_ENDED
            && player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD)
          ) {
            player.seekForward()
          }
        }
        KeyEvent.KEYCODE_MEDIA_REWIND -> {
          if (player.isCommandAvailable(Player.COMMAND_SEEK_BACK)) {
            player.seekBack()
          }
        }
        else -> {
          if (event.repeatCount == 0) {
            when (keyCode) {
              KeyEvent.KEYCODE_HEADSETHOOK,
              KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
              -> {
                Util.handlePlayPauseButtonAction(player, showPlayButtonIfSuppressed)
              }
              KeyEvent.KEYCODE_MEDIA_PLAY -> {
                Util.handlePlayButtonAction(player)
              }
              KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                Util.handlePauseButtonAction(player)
              }
              KeyEvent.KEYCODE_MEDIA_NEXT -> {
                if (player.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT)) {
                  player.seekToNext()
                }
              }
              KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                if (player.isCommandAvailable(Player.COMMAND_SEEK_TO_PREVIOUS)) {
                  player.seekToPrevious()
                }
              }
            }
          }
        }
      }
    }
    return true
  }

  private fun shouldEnablePlayPauseButton(): Boolean {
    // player is a mutable property, so Kotlin cannot smart-cast it and each access uses !!.
    return player != null
      && player!!.isCommandAvailable(Player.COMMAND_PLAY_PAUSE)
      && !(player!!.isCommandAvailable(Player.COMMAND_GET_TIMELINE) && player!!.currentTimeline.isEmpty)
  }

  private fun isHandledMediaKey(keyCode: Int): Boolean {
    return keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
      || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
      || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
      || keyCode == KeyEvent.KEYCODE_HEADSETHOOK
      || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
      || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
      || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
      || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
  }

  private inner class ComponentListener : Player.Listener, OnClickListener {

    /**
     * Events arrive batched, and a batch may trigger several refreshes.
     * EVENT_AVAILABLE_COMMANDS_CHANGED appears in every group because each refresh checks
     * commands.
     */
    override fun onEvents(player: Player, events: Player.Events) {
      if (events.containsAny(
          Player.EVENT_PLAYBACK_STATE_CHANGED,
          Player.EVENT_PLAY_WHEN_READY_CHANGED,
          Player.EVENT_AVAILABLE_COMMANDS_CHANGED,
        )
      ) {
        updatePlayPauseButton()
      }
      if (events.containsAny(
          Player.EVENT_PLAYBACK_STATE_CHANGED,
          Player.EVENT_PLAY_WHEN_READY_CHANGED,
          Player.EVENT_IS_PLAYING_CHANGED,
          Player.EVENT_AVAILABLE_COMMANDS_CHANGED,
        )
      ) {
        updateProgress()
      }
      if (events.containsAny(
          Player.EVENT_POSITION_DISCONTINUITY,
          Player.EVENT_TIMELINE_CHANGED,
          Player.EVENT_AVAILABLE_COMMANDS_CHANGED,
        )
      ) {
        // updateTimeline ends by calling updateProgress, so a seek or a new timeline also redraws
        // the position.
        updateTimeline()
      }
      if (events.containsAny(Player.EVENT_MEDIA_METADATA_CHANGED, Player.EVENT_AVAILABLE_COMMANDS_CHANGED)) {
        updateName()
        updateCoverImage()
      }
    }

    override fun onClick(view: View) {
      // Clicks are ignored until a player is set. Fast forward is not sent once playback has
      // ended, which matches the media-key path.
      val player = this@AudioPlayerView.player ?: return

      if (fastForwardButton === view) {
        if (player.playbackState != Player.STATE_ENDED
          && player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD)
        ) {
          player.seekForward()
        }
      } else if (fastBackwardButton === view) {
        if (player.isCommandAvailable(Player.COMMAND_SEEK_BACK)) {
          player.seekBack()
        }
      } else if (playPauseButton === view) {
        Util.handlePlayPauseButtonAction(player, showPlayButtonIfSuppressed)
      }
    }
  }
}
