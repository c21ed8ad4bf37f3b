/*
 * Runs audio playback in a media session service. onCreate builds the notification provider, an
 * ExoPlayer whose listener turns player events into states on the shared audio player state flow,
 * and one session around that player with a cover-art loader, to which every controller connects.
 * Removing the app's task stops the service only when nothing is playing, and onDestroy tears down
 * the player and the session.
 */
package com.solvodex.client.features.feature_audio_player.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.BitmapLoader
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.solvodex.client.R
import com.solvodex.client.features.feature_audio_player.domain.AudioPlayerState
import com.solvodex.client.features.feature_audio_player.domain.AudioPlayerStateFlow
import com.solvodex.client.features.feature_audio_player.domain.getCoverImage
import com.solvodex.client.ui.app.AppActivity
import com.solvodex.client.uikit.uiKitContext
import com.solvodex.client.v2.di.AppComponent
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.ListeningExecutorService
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class AudioPlayerService : MediaSessionService() {

    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()

        val notificationProvider = DefaultMediaNotificationProvider(this)
        notificationProvider.setSmallIcon(R.drawable.ic_uikit_audio)
        setMediaNotificationProvider(notificationProvider)

        // Both seek buttons jump by the same interval. Passing true with the audio attributes
        // makes the player request and handle audio focus itself for music playback.
        val player = ExoPlayer
            .Builder(this)
            .setSeekForwardIncrementMs(SEEK_INTERVAL_MS)
            .setSeekBackIncrementMs(SEEK_INTERVAL_MS)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build(),
                true
            )
            .build()

        // The listener gets a lambda instead of the session because the session is assigned only
        // below. The lambda reads the field at call time, so it yields null before that assignment
        // and after onDestroy.
        player.addListener(
            AudioPlayerListener(
                context = AppComponent.factory.contextProvider.get(),
                state = AppComponent.factory.audioPlayerStateFlow,
                mediaSession = { mediaSession }
            )
        )

        mediaSession = MediaSession
            .Builder(this, player)
            .setBitmapLoader(
                AudioPlayerBitmapLoader(
                    context = AppComponent.factory.contextProvider.get()
                )
            )
            .build()
    }

    /**
     * All controllers share one session. After onDestroy this returns null, which refuses the
     * connection.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return mediaSession
    }

    /**
     * Swiping the app away stops the service when playback is idle: not set to play, an empty
     * playlist, or playback ended. Otherwise audio keeps running.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = mediaSession?.player!!

        if (!player.playWhenReady || player.mediaItemCount == 0 || player.playbackState == Player.STATE_ENDED) {
            stopSelf()
        }
    }

    /**
     * The player is released through the session before the session itself, since releasing a
     * session leaves its player alive.
     */
    override fun onDestroy() {
        mediaSession?.run {
            player.release()
        }

        mediaSession?.release()
        mediaSession = null

        super.onDestroy()
    }

    private class AudioPlayerBitmapLoader(
        private val context: Context
    ) : BitmapLoader {

        /**
         * One worker thread, so cover images are loaded off the main thread one at a time.
         */
        private val service: ListeningExecutorService =
            MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor())

        override fun decodeBitmap(data: ByteArray): ListenableFuture<Bitmap> {
            throw UnsupportedOperationException()
        }

        override fun loadBitmap(uri: Uri): ListenableFuture<Bitmap> {
            throw UnsupportedOperationException()
        }

        /**
         * Without a cover image this returns null and the session shows no artwork. Otherwise the
         * image displayer fetches the bitmap on the worker thread, and a null bitmap makes the
         * future fail.
         */
        override fun loadBitmapFromMetadata(metadata: MediaMetadata): ListenableFuture<Bitmap>? {
            val coverImage = metadata.getCoverImage()
            val imageDisplayer = context.uiKitContext.imageDisplayer
            return if (coverImage != null) {
                service.submit(Callable<Bitmap> {
                    imageDisplayer.getBitmap(coverImage, context)!!
                })
            } else {
                null
            }
        }

        override fun supportsMimeType(mimeType: String): Boolean = true
    }

    private class AudioPlayerListener(
        private val context: Context,
        private val state: AudioPlayerStateFlow,
        private val mediaSession: () -> MediaSession?
    ) : Player.Listener {

        /**
         * Each batch of events maps to exactly one state, and playing takes priority over loading.
         * A paused player still buffering has isPlaying false and isLoading true, so it reports
         * Preparing rather than Paused.
         */
        override fun onEvents(player: Player, events: Player.Events) {
            val mediaId = player.currentMediaItem?.mediaId
            val canSkip = Util.shouldShowPlayButton(player)
            if (player.isPlaying) {
                state.update(AudioPlayerState.Playing(mediaId, canSkip))
            } else if (player.isLoading) {
                state.update(AudioPlayerState.Preparing(mediaId, canSkip))
            } else {
                state.update(AudioPlayerState.Paused(mediaId, canSkip))
            }
        }

        /**
         * Each metadata change points the notification tap at AppActivity with the current item's
         * extras. The fixed request code plus FLAG_UPDATE_CURRENT reuses one pending intent and
         * replaces its extras. Nothing happens before the session exists.
         */
        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            val session = mediaSession()

            if (session != null) {
                session.setSessionActivity(
                    PendingIntent.getActivity(
                        context,
                        1000,
                        Intent(context, AppActivity::class.java).apply {
                            mediaMetadata.extras?.let { putExtras(it) }
                        },
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
        }
    }

    private companion object {

        private const val SEEK_INTERVAL_MS = 10_000L
    }
}
