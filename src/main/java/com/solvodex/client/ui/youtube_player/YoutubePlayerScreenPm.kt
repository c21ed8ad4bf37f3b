/*
 * Presentation model for the player screen that keeps the input data and services and reports a
 * fixed analytics screen name, building a new event on each read.
 */
package com.solvodex.client.ui.youtube_player

import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.Services

class YoutubePlayerScreenPm(
    inputData: YoutubePlayerScreenContract.InputData,
    services: Services,
) : BasePm<YoutubePlayerScreenContract.InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent(screenName = "VideoPlayer")
}
