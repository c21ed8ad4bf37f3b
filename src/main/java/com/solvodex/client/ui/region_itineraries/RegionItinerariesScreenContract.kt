/*
 * Declares the data the region itineraries screen exchanges: its parcelable input, an itinerary
 * payload, the domain state and the UI state.
 */
package com.solvodex.client.ui.region_itineraries

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.Itinerary
import kotlinx.parcelize.Parcelize

interface RegionItinerariesScreenContract {

    /**
     * Parcelize lets this data class be written into a Bundle.
     */
    @Parcelize
    data class InputData(
        val regionId: Long,
        val regionName: String,
    ) : IOData.Input

    sealed interface Parcel {
        @JvmInline
        value class ItineraryDetails(
            val itinerary: Itinerary,
        ) : Parcel
    }

    /**
     * The region name is held beside the itinerary list, which is wrapped in Data.
     */
    data class DomainState(
        val regionName: String,
        val model: Data<List<Itinerary>>,
    ) : State.Domain

    /**
     * The title feeds the toolbar, and the items feed the list.
     */
    data class UiState(
        val title: Text,
        val items: List<Item>,
    ) : State.Ui
}
