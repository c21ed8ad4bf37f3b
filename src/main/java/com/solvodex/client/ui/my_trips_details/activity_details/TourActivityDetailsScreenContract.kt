/*
 * Declares the tour activity details screen's types: parcelable launch input, rendered UI state,
 * two audio parcel variants and domain state. The domain state holds the activity model wrapped in
 * Data, plus connectivity and optional audio player state.
 */
package com.solvodex.client.ui.my_trips_details.activity_details

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_audio_player.domain.AudioModel
import com.solvodex.client.features.feature_audio_player.domain.AudioPlayerState
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.bottom_bar.BottomBarModel
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.TourActivityModel
import kotlinx.parcelize.Parcelize

interface TourActivityDetailsScreenContract {
    /**
     * The parcelize plugin generates the Parcelable code for all four constructor properties.
     */
    @Parcelize
    data class InputData(
        val tourId: Long,
        val slotId: Long,
        val tourActivityId: Long,
        val single: Boolean
    ) : IOData.Input

    data class UiState(
        val title: Text,
        val menu: List<MenuItem>,
        val bottomModel: BottomBarModel?,
        val items: List<Item>,
    ) : State.Ui

    /**
     * Both variants carry the same AudioModel, so only the subtype distinguishes inline from
     * full-screen audio.
     */
    interface Parcel {
        data class Audio(val model: AudioModel) : Parcel
        data class AudioFullScreen(val model: AudioModel) : Parcel
    }

    /**
     * A null audioPlayerState means no player state is held.
     */
    data class DomainState(
        val tourId: Long,
        val single: Boolean,
        val model: Data<TourActivityModel>,
        val isOnline: Boolean,
        val audioPlayerState: AudioPlayerState?
    ) : State.Domain
}
