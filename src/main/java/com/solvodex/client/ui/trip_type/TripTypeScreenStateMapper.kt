/*
 * Converts the trip type domain state into a UiState. mapStates on the Data picks one of three
 * branches. The loaded branch builds region tags plus description and itinerary items. The loading
 * branch shows the input name with placeholder rows, and the error branch lets commonUiMapper
 * build the list. The selected region ids drive both tag styling and which itineraries are listed.
 */
package com.solvodex.client.ui.trip_type

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.mapStates
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.ActivityCardBigLoadingItem
import com.solvodex.client.ui.common.items.BodyItem
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.ui.trip_type.TripTypeScreenContract.DomainState
import com.solvodex.client.ui.trip_type.TripTypeScreenContract.UiState
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.Region
import com.solvodex.client.v2.domain.model.TripType
import com.solvodex.client.v2.domain.model.TripTypeModel

class TripTypeScreenStateMapper(
    private val commonUiMapper: CommonUiMapper,
) : ScreenStateMapper<DomainState, UiState> {

    override fun mapState(domain: DomainState) = domain.model.mapStates(
        { mapLoadedState(it, domain.selectedRegions) },
        { mapLoadingState(domain.tripTypeName) },
        { mapErrorState(domain.tripTypeName, it) },
    )

    private fun mapLoadedState(model: TripTypeModel, selectedRegions: Set<Long>) = UiState(
        title = Text.Raw(model.tripType.name),
        tags = mapRegions(model.regions, selectedRegions),
        items = mapTripType(model.tripType, model.itineraries, selectedRegions),
    )

    /**
     * Before the model arrives, the title falls back to the name passed in the input. One row
     * placeholder and three activity card placeholders use fixed ids.
     */
    private fun mapLoadingState(tripTypeName: String) = UiState(
        title = Text.Raw(tripTypeName),
        tags = emptyList(),
        items = listOf(
            RowLoadingItem("row_loading_0"),
            ActivityCardBigLoadingItem("activity_loading_0"),
            ActivityCardBigLoadingItem("activity_loading_1"),
            ActivityCardBigLoadingItem("activity_loading_2"),
        ),
    )

    private fun mapErrorState(tripTypeName: String, error: Throwable?) = UiState(
        title = Text.Raw(tripTypeName),
        tags = emptyList(),
        items = commonUiMapper.mapFullScreenError(error),
    )

    /**
     * Each region becomes a tab tag. With selection {7}, region 7 gets white text and the selected
     * background, and every other region gets dark text and the unselected background.
     */
    private fun mapRegions(regions: List<Region>, selectedRegions: Set<Long>) = regions.map { region ->
        val isSelected = selectedRegions.contains(region.regionId)
        val textColorRes = if (isSelected) R.color.white else R.color.dark
        val selectorRes = if (isSelected)
            R.drawable.bg_uikit_tag_tab_selected else R.drawable.bg_uikit_tag_tab_unselected
        TagItem(
            id = region.regionId,
            value = Text.Raw(region.name, style = Text.Style.Color.Res(textColorRes)),
            background = selectorRes,
            textStyle = TagItem.TextStyle.TAB,
        )
    }

    private fun mapTripType(tripType: TripType, itineraries: List<Itinerary>, selectedRegions: Set<Long>): List<Item> {
        val items = mutableListOf<Item>()

        // The about header and the description body are added together, and only when the
        // description is neither null nor empty.
        if (!tripType.description.isNullOrEmpty()) {
            items += SectionItem(
                id = KEY_ABOUT,
                text = Text.Res(R.string.trip_type_about),
            )
            items += BodyItem(
                id = KEY_DESCRIPTION,
                text = Text.Raw(tripType.description),
                style = R.style.Body1_DarkMedium,
            )
        }

        // The header depends on the unfiltered list, so it still appears when the region filter
        // below leaves no cards.
        if (itineraries.isNotEmpty()) {
            items += SectionItem(
                id = KEY_ITINERARIES,
                text = Text.Res(R.string.trip_type_itineraries),
            )
            // Itineraries for which mapItinerary returns null are dropped after filtering.
            val activityItems = itineraries
                .filter { itinerary ->
                    val regions = itinerary.regions?.map { it.regionId }.orEmpty()
                    // An empty selection keeps everything. Otherwise an itinerary stays if it
                    // shares any region id with the selection. With selection {7}, regions [3, 7]
                    // are kept, while [3] or null regions are dropped.
                    selectedRegions.isEmpty() || selectedRegions.intersect(regions.toSet()).isNotEmpty()
                }
                .mapNotNull { itinerary ->
                    commonUiMapper.mapItinerary(itinerary, CardActivityItem.Style.SINGLE, details = itinerary)
                }
            items += activityItems
        }

        return items
    }

    /**
     * Fixed ids for the section and body items keep them stable across emissions.
     */
    companion object {
        private const val KEY_ABOUT = "about"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_ITINERARIES = "itineraries"
    }
}
