/*
 * Presentation model for the full-screen player. Beyond the base model, it only reports an
 * analytics screen event, built fresh with a fixed name on each read of screenEvent.
 */
package com.solvodex.client.features.feature_audio_player.ui.full_screen

import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_audio_player.ui.full_screen.FullScreenAudioPlayerScreenContract.InputData

class FullScreenAudioPlayerScreenPm(
    inputData: InputData,
    services: Services
) : BasePm<InputData>(
    inputData,
    services
), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("AudioPlayerFullScreen")
}
