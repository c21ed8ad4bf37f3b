/*
 * Publishes audio player state through a shared flow; with replay 1 and drop-oldest, tryEmit never
 * fails, the newest state replaces the buffered one, and new collectors receive it first.
 */
package com.solvodex.client.features.feature_audio_player.domain

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class AudioPlayerStateFlowImpl : AudioPlayerStateFlow {

    private val stateFlow: MutableSharedFlow<AudioPlayerState> = MutableSharedFlow(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun observe(): Flow<AudioPlayerState> = stateFlow

    override fun update(state: AudioPlayerState) {
        stateFlow.tryEmit(state)
    }
}
