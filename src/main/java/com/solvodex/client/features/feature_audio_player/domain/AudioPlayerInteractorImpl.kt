/*
 * Sends each playback command to the audio player service through a newly connected media
 * controller, which is released afterwards. observe only forwards the shared state flow, and this
 * class never calls its update. Each model's id becomes the media id, and playOrPause uses it to
 * tell a new model from the one already loaded.
 */
package com.solvodex.client.features.feature_audio_player.domain

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.os.Bundle

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.Util
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken

import com.solvodex.client.base.ContextProvider
import com.solvodex.client.features.feature_audio_player.service.AudioPlayerService
import com.solvodex.client.push.PushDestination
import com.solvodex.client.push.putPushDestination

import java.util.concurrent.Executors

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.flow.Flow

class AudioPlayerInteractorImpl(
    private val contextProvider: ContextProvider,
    private val audioPlayerStateFlow: AudioPlayerStateFlow,
) : AudioPlayerInteractor {

    override fun observe(): Flow<AudioPlayerState> {
        return audioPlayerStateFlow.observe()
    }

    override suspend fun playOrPause(model: AudioModel, start: Boolean) {
        val mediaController = getMediaController()
        try {
        val currentMediaItem = mediaController.currentMediaItem
        // A different id, or no item at all, replaces the item and prepares it. The same id leaves
        // the loaded item and its position untouched.
        if (currentMediaItem?.mediaId != model.id) {
            mediaController.setMediaItem(model.toMediaItem())
            mediaController.prepare()
        }
        // With start false, a new model is only loaded and prepared, and the same model is left as
        // it is.
        if (start) {
            // A new item plays; the same item toggles: plays if paused or ended, pauses if
            // playing, so repeated calls alternate.
            if (currentMediaItem?.mediaId != model.id) mediaController.play()
            else Util.handlePlayPauseButtonAction(mediaController)
        }
        } finally {
            // Released in finally, so this one-off controller disconnects even when a command
            // throws.
            mediaController.release()
        }
    }

    override suspend fun stop() {
        val mediaController = getMediaController()
        try {
            mediaController.stop()
        } finally {
            mediaController.release()
        }
    }

    /**
     * Each call connects a new controller, and a caller that takes one must release it.
     */
    override suspend fun getMediaController(): MediaController {
        val context = contextProvider.get()
        return getMediaControllerForService<AudioPlayerService>(context)
    }

    private fun AudioModel.toMediaItem(): MediaItem {
        val mediaItem = MediaItem.Builder()
            .setMediaId(id)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(title)
                    .setExtras(
                        Bundle().apply {
                            putCoverImage(image)
                            // Only tour documents get a push destination, placed next to the cover
                            // image.
                            if (this@toMediaItem is AudioModel.TourActivityDocument) {
                                putPushDestination(PushDestination.AudioPlayer)
                            }
                        }
                    )
                    .build()
            )
            .setUri(url)
            .build()
        return mediaItem
    }

    private suspend inline fun <reified T : Service> getMediaControllerForService(context: Context) =
        suspendCoroutine<MediaController> { continuation ->
            val sessionToken =
                SessionToken(context, ComponentName(context, T::class.java))
            // Connecting to the service's session is asynchronous, so the coroutine stays
            // suspended until the future completes.
            val mediaControllerFuture =
                MediaController.Builder(context, sessionToken)
                    .buildAsync()
            // Each connection creates its own single-thread executor to run this listener.
            mediaControllerFuture.addListener(
                {
                    continuation.resume(mediaControllerFuture.get())
                },
                Executors.newSingleThreadExecutor()
            )
        }
}
