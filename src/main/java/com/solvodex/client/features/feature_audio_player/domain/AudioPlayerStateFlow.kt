/*
 * Holds player state: writers push it through update, and readers collect it through observe.
 */
package com.solvodex.client.features.feature_audio_player.domain

import kotlinx.coroutines.flow.Flow

interface AudioPlayerStateFlow {
    fun observe(): Flow<AudioPlayerState>

    fun update(state: AudioPlayerState)
}
