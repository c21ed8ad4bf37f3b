/*
 * Models the three playback phases that observers see. Each phase carries a nullable media id,
 * which is compared with model ids, and a flag for whether the play button should show.
 */
package com.solvodex.client.features.feature_audio_player.domain

sealed interface AudioPlayerState {
    val id: String?
    val showPlayButton: Boolean

    data class Paused(
        override val id: String?,
        override val showPlayButton: Boolean,
    ) : AudioPlayerState

    data class Playing(
        override val id: String?,
        override val showPlayButton: Boolean,
    ) : AudioPlayerState

    data class Preparing(
        override val id: String?,
        override val showPlayButton: Boolean,
    ) : AudioPlayerState
}
