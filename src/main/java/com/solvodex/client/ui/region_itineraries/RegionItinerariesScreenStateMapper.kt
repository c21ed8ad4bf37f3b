/*
 * Turns the region itineraries domain state into the UI state. The state of the Data model decides
 * which of three mappings runs: content, loading or error. Every branch uses the region name as a
 * raw-text title, so the title shows before the data arrives.
 */
package com.solvodex.client.ui.region_itineraries

import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.mapStates
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.ActivityCardBigLoadingItem
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.Itinerary

class RegionItinerariesScreenStateMapper(
    private val commonUiMapper: CommonUiMapper
) : ScreenStateMapper<RegionItinerariesScreenContract.DomainState, RegionItinerariesScreenContract.UiState> {

    /**
     * mapStates runs exactly one of the three lambdas, chosen by the state of domain.model; each
     * one receives the region name from the same domain state.
     */
    override fun mapState(domain: RegionItinerariesScreenContract.DomainState) = domain.model.mapStates(
        mapContent = { mapLoadedState(regionName = domain.regionName, itineraries = it) },
        mapLoading = { mapLoadingState(regionName = domain.regionName) },
        mapError = { mapErrorState(regionName = domain.regionName, error = it) }
    )

    /**
     * mapNotNull drops any itinerary that commonUiMapper maps to null, so five itineraries with
     * one unmappable give four cards. Each card's parcel wraps the whole itinerary, and the
     * presenter reads its id on click.
     */
    private fun mapLoadedState(regionName: String, itineraries: List<Itinerary>) = RegionItinerariesScreenContract.UiState(
        title = Text.Raw(value = regionName),
        items = itineraries.mapNotNull { model ->
            commonUiMapper.mapItinerary(
                itinerary = model,
                style = CardActivityItem.Style.SINGLE,
                details = RegionItinerariesScreenContract.Parcel.ItineraryDetails(itinerary = model)
            )
        }
    )

    /**
     * Three fixed placeholder cards with distinct ids stand in for the list while it loads.
     */
    private fun mapLoadingState(regionName: String) = RegionItinerariesScreenContract.UiState(
        title = Text.Raw(value = regionName),
        items = listOf(
            ActivityCardBigLoadingItem(id = "activity_loading_0"),
            ActivityCardBigLoadingItem(id = "activity_loading_1"),
            ActivityCardBigLoadingItem(id = "activity_loading_2")
        )
    )

    /**
     * The error may be null and is passed on unchanged. Whatever mapFullScreenError returns
     * becomes the entire item list.
     */
    private fun mapErrorState(regionName: String, error: Throwable?) = RegionItinerariesScreenContract.UiState(
        title = Text.Raw(value = regionName),
        items = commonUiMapper.mapFullScreenError(throwable = error)
    )
}
