/*
 * Turns the trips screen's domain state into a flat list of UI items. While syncing it shows a
 * fixed loading skeleton. Otherwise it merges the trip model and user states and passes three
 * lambdas to mapStates, one each for content, loading and error. Content is an empty-state card
 * when there are no tours. When there are tours, it shows active, upcoming and past sections,
 * followed by a find-trip prompt whose button payload is the public KEY_FIND_TRIP.
 */
package com.solvodex.client.ui.my_trips.trips

import com.solvodex.client.R
import com.solvodex.client.base.mapStates
import com.solvodex.client.base.mergeContent
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.ActivityCardBigLoadingItem
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.common.items.SmallStateItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.Tour
import com.solvodex.client.v2.domain.model.User

class TripsScreenStateMapper(
    private val commonUiMapper: CommonUiMapper,
) : ScreenStateMapper<TripsScreenContract.DomainState, TripsScreenContract.UiState> {

    override fun mapState(domain: TripsScreenContract.DomainState): TripsScreenContract.UiState {
        // isSyncing is checked first, so the skeleton shows even when model and user are already
        // loaded. The error branch passes null to mapFullScreenError, so no error detail from the
        // domain state reaches the UI here.
        val items = if (domain.isSyncing) mapLoadingState() else mergeContent(domain.model, domain.user).mapStates(
            { (model, user) -> if (model.tours.isEmpty()) mapEmptyState() else mapSections(model.tours, user) },
            { mapLoadingState() },
            { commonUiMapper.mapFullScreenError(null) },
        )

        return TripsScreenContract.UiState(items)
    }

    private fun mapSections(tours: List<Tour>, user: User): List<Item> = buildList {
        val items = mutableListOf<Item>()
        // Group tours by section: upcoming, past, otherwise active
        val collectedTours = HashMap<String, MutableList<Tour>>()
        // Each tour lands in exactly one section. Upcoming is tested before past, so a tour
        // matching both counts as upcoming. A tour matching neither is treated as active.
        tours.forEach { tour ->
            val sectionId = when {
                tour.tourDates.isUpComing() -> KEY_UPCOMING_SECTION
                tour.tourDates.isPast() -> KEY_PAST_SECTION
                else -> KEY_ACTIVE_SECTION
            }
            collectedTours.getOrPut(sectionId) { mutableListOf() }.add(tour)
        }
        // Sections are appended in a fixed order (active, upcoming, past), so the HashMap's
        // iteration order never affects layout. A section with no tours yields null here, and
        // mapSection then adds nothing for it.
        items.addAll(
            mapSection(
                sectionId = KEY_ACTIVE_SECTION,
                title = Text.Res(R.string.tour_active),
                tours = collectedTours[KEY_ACTIVE_SECTION]?.sortedBy { it.tourDates.startDatetime },
                user = user
            )
        )
        items.addAll(
            mapSection(
                sectionId = KEY_UPCOMING_SECTION,
                title = Text.Res(R.string.tour_upcoming),
                tours = collectedTours[KEY_UPCOMING_SECTION]?.sortedBy { it.tourDates.startDatetime },
                user = user
            )
        )
        // Past tours are sorted newest start first, while active and upcoming are sorted earliest
        // start first. The past title is the only one rendered bold.
        items.addAll(
            mapSection(
                sectionId = KEY_PAST_SECTION,
                title = Text.Res(R.string.tour_past, style = Text.Style.Typeface.Bold),
                tours = collectedTours[KEY_PAST_SECTION]?.sortedByDescending { it.tourDates.startDatetime },
                user = user
            )
        )
        // The find-trip prompt is appended after the sections whenever there is at least one tour.
        items.add(
            SmallStateItem(
                id = KEY_FIND_TRIP,
                title = Text.Res(R.string.not_seeing_trip),
                button = SmallStateItem.Button(
                    text = Text.Res(R.string.find_trip),
                    payload = KEY_FIND_TRIP
                )
            )
        )
        addAll(items)
    }

    private fun mapSection(
        sectionId: String,
        title: Text,
        tours: List<Tour>?,
        user: User,
    ): List<Item> = buildList {
        // Returning early omits the header too, so no empty section title is shown.
        if (tours == null) return@buildList

        add(
            SectionItem(
                id = sectionId,
                text = title
            )
        )
        // Tours for which mapTour returns null are dropped, so a header can still appear with no
        // cards under it. Each card carries a TourDetails parcel holding the tour and the current
        // user.
        val mapped = tours.mapNotNull {
            commonUiMapper.mapTour(
                it,
                CardActivityItem.Style.SINGLE,
                TripsScreenContract.Parcel.TourDetails(it, user)
            )
        }
        addAll(mapped)
    }

    /**
     * The skeleton is one row placeholder plus two big card placeholders, with fixed ids.
     */
    private fun mapLoadingState(): List<Item> = listOf(
        RowLoadingItem(id = "row_loading_0"),
        ActivityCardBigLoadingItem(id = "activity_loading_0"),
        ActivityCardBigLoadingItem(id = "activity_loading_1")
    )

    private fun mapEmptyState(): List<Item> = listOf(
        FullScreenStateItem(
            id = KEY_FIND_TRIP_SECTION,
            image = ResourceImage(R.drawable.img_uikit_trips_not_found),
            title = Text.Res(R.string.trips_empty),
            description = Text.Res(R.string.not_seeing_trip),
            button = FullScreenStateItem.Button(
                text = Text.Res(R.string.find_trip, style = Text.Style.Color.Res(R.color.brand)),
                payload = KEY_FIND_TRIP
            )
        )
    )

    companion object {
        private const val KEY_UPCOMING_SECTION = "upcoming_section"
        private const val KEY_ACTIVE_SECTION = "active_section"
        private const val KEY_PAST_SECTION = "past_section"
        // Public because it is the button payload in both the empty state and the small prompt, so
        // a click handler can compare against it.
        const val KEY_FIND_TRIP = "find_trip"
        private const val KEY_FIND_TRIP_SECTION = "find_trip_section"
    }

}
