/*
 * Declares the player operations offered to callers: watching playback state, playing or pausing a
 * model, stopping, and getting a controller.
 */
package com.solvodex.client.features.feature_audio_player.domain

import androidx.media3.session.MediaController

import kotlinx.coroutines.flow.Flow

interface AudioPlayerInteractor {
    fun observe(): Flow<AudioPlayerState>

    suspend fun playOrPause(model: AudioModel, start: Boolean)

    suspend fun stop()

    suspend fun getMediaController(): MediaController
}
