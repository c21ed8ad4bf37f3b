/*
 * Declares the screen's parcelable input, which is only the video id, and empty UI and domain
 * states.
 */
package com.solvodex.client.ui.youtube_player

import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import kotlinx.parcelize.Parcelize

interface YoutubePlayerScreenContract {

    @Parcelize
    data class InputData(
        val videoId: String,
    ) : IOData.Input

    object UiState : State.Ui

    object DomainState : State.Domain
}
