/*
 * Acts as a no-argument function that returns a new AudioPlayerStateFlowImpl each time it is
 * invoked.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.features.feature_audio_player.domain.AudioPlayerStateFlowImpl

internal object AudioPlayerStateFlowInitializer : () -> AudioPlayerStateFlowImpl {

    override fun invoke(): AudioPlayerStateFlowImpl {
        return AudioPlayerStateFlowImpl()
    }
}
