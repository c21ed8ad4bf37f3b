/*
 * Converts the explore screen's domain state into the UI state that the screen renders: a title, a
 * search hint, a toolbar menu and a flat list of items. mapState picks the title and menu on its
 * own, then chooses the list by checking in turn for loaded content, an error and loading. Once
 * content is present, mapItems routes by search state to one of three builders: region
 * suggestions, search results or the regular explore feed. Itinerary cards, full-screen errors and
 * the trip-type slider entries all carry a Parcel, which the screen gets back when the user taps
 * them. List ids are fixed strings or are built from region and trip-type ids, so they stay the
 * same between calls for the same data.
 */
package com.solvodex.client.ui.explore.screen

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.ActivityCardBigLoadingItem
import com.solvodex.client.ui.common.items.CardActivityItem.Style.SINGLE
import com.solvodex.client.ui.common.items.CardActivityItem.Style.SLIDER
import com.solvodex.client.ui.common.items.PopularLoadingItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.common.items.SliderItem
import com.solvodex.client.ui.common.items.SmallStateItem
import com.solvodex.client.ui.explore.screen.ExploreScreenContract.Parcel
import com.solvodex.client.ui.explore.screen.ExploreScreenContract.UiState
import com.solvodex.client.ui.explore.screen.items.PopularItem
import com.solvodex.client.uikit.ResId
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.toUiKitImageWithCircleConfig
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.uikit.toolbar.createMenuIcon
import com.solvodex.client.v2.domain.model.ExploreModel
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.TourOperator
import com.solvodex.client.v2.domain.model.TripType
import com.solvodex.client.v2.domain.model.enum_.CardArrangement

/**
 * Has no state of its own apart from the shared CommonUiMapper, so each call to mapState builds
 * its result only from the domain state it is given.
 */
class ExploreScreenStateMapper(
    private val commonUiMapper: CommonUiMapper
) : ScreenStateMapper<
    ExploreScreenContract.DomainState,
    ExploreScreenContract.UiState
> {

    override fun mapState(domain: ExploreScreenContract.DomainState): ExploreScreenContract.UiState {
        val title: UiState.Title

        // The flag selects between a drawable logo, looked up by resource name, and a plain text
        // title taken from string resources.
        if (domain.showCatalogLogo) {
            title = UiState.Title.Logo(
                value = ResourceImage(ResId.ByName("ic_logo_explore"))
            )
        } else {
            title = UiState.Title.Catalog(
                value = Text.Res(R.string.home_title_explore)
            )
        }

        val searchQuery: Text

        // Falls back to an empty raw text when the content, its tour operator or the operator's
        // search bar text is null.
        searchQuery = Text.Raw(domain.model.content?.tourOperator?.searchBarText.orEmpty())

        val menu: List<MenuItem>

        // The search icon appears only after content has loaded, so the user cannot open search
        // while the screen is loading or showing an error.
        menu = if (domain.model.content != null) {
            listOf(
                createMenuIcon(
                    SEARCH_MENU,
                    drawableRes = R.drawable.ic_uikit_search,
                    style = MenuItem.Style.WITHOUT_BACKGROUND,
                    parcel = Parcel.OpenSearch
                )
            )
        } else {
            listOf()
        }

        // Content is checked before error and loading, so a failed refresh that keeps earlier
        // content still shows that content. If there is no content, no error and no loading, the
        // list is empty.
        val items: List<Item> = when {
            domain.model.content != null -> mapItems(domain)
            domain.model.error != null -> commonUiMapper.mapFullScreenError(domain.model.error)
            domain.model.loading -> mapLoadingState()
            else -> listOf()
        }

        return UiState(
            title = title,
            searchHint = searchQuery,
            menu = menu,
            items = items
        )
    }

    // With search closed, the explore feed is shown whatever the query is. With search open, an
    // empty query shows suggestions and any typed query shows results.
    private fun mapItems(screenState: ExploreScreenContract.DomainState): List<Item> = when {
        screenState.searchState.opened && screenState.searchQueryEmpty -> mapSearchSuggestions(screenState)
        screenState.searchState.opened && screenState.searchQueryEmpty.not() -> mapSearchResult(screenState)
        else -> mapExplore(screenState)
    }

    private fun mapSearchSuggestions(screenState: ExploreScreenContract.DomainState): List<Item> {
        // mapItems is reached only when content is non-null, so this early return just guards the
        // non-null access.
        val content = screenState.model.content ?: return listOf()

        // Each region becomes one suggestion row. Tapping it sends the region name back as the new
        // query, which then moves the screen into the search-result branch.
        return content.regions.map { region ->
            RowItem(
                id = region.region.regionId,
                text = Text.Raw(region.region.name),
                showDivider = false,
                parcel = Parcel.UpdateQuery(region.region.name)
            )
        }
    }

    // The branches are checked in a fixed order: result items, an empty result, an error, then
    // loading. A content list of zero items counts as an empty result even if an error is also
    // set. If none of the four applies, the list is empty.
    private fun mapSearchResult(screenState: ExploreScreenContract.DomainState): List<Item> {
        val hasResultContent = screenState.searchResult.content != null
        val hasResultItems = screenState.searchResult.content.orEmpty().isNotEmpty()
        val hasResultError = screenState.searchResult.error != null
        val loading = screenState.searchResult.loading

        val items: MutableList<Item> = mutableListOf()

        if (hasResultContent && hasResultItems) {
            // mapItinerary can return null, and mapNotNull drops those itineraries, so the card
            // count can be lower than the result count.
            items += screenState.searchResult.content!!.mapNotNull { itinerary ->
                commonUiMapper.mapItinerary(
                    itinerary = itinerary,
                    style = SINGLE,
                    details = Parcel.ItineraryDetails(itinerary)
                )
            }
        } else if (hasResultContent && !hasResultItems) {
            // An empty result still fills the screen: a not-found state, a heading, and then every
            // region's itineraries as fallback cards.
            items += SmallStateItem(
                id = "search_empty",
                image = ResourceImage(R.drawable.img_uikit_empty_search),
                title = Text.Res(R.string.search_not_found)
            )

            items += SectionItem(
                id = "popular_itineraries",
                text = Text.Res(R.string.search_popular_itineraries)
            )

            // The fallback takes the itineraries of every region in region order and adds them as
            // one flat list of single cards, with no per-region headings.
            screenState.model.content?.let { content ->
                content.regions?.forEach { exploreRegion ->
                    exploreRegion.itineraries.mapNotNull { itinerary ->
                        commonUiMapper.mapItinerary(
                            itinerary = itinerary,
                            style = SINGLE,
                            details = Parcel.ItineraryDetails(itinerary)
                        )
                    }.let { list -> items += list }
                }
            }
        } else if (hasResultError) {
            // The SEARCH_ERROR payload tags this error as coming from the search, which separates
            // it from the full-screen error that mapState builds for the explore content.
            items += commonUiMapper.mapFullScreenError(
                throwable = screenState.searchResult.error,
                payload = SEARCH_ERROR
            )
        } else if (loading) {
            // Three big card placeholders, matching the single-card layout that the results will
            // use.
            items += mapSearchingState()
        }

        return items
    }

    private fun mapExplore(screenState: ExploreScreenContract.DomainState): List<Item> {
        // mapItems reaches this only with content set, so the else branch is a guard. Each builder
        // returns an empty list for empty input, so a missing block leaves no gap or stray
        // heading.
        return if (screenState.model.content != null) {
            buildList {
                // Fixed feed order: trip types first, then recently viewed itineraries, then one
                // block per region.
                addAll(mapTripTypes(screenState.model.content!!.tourOperator, screenState.model.content!!.tripTypes))
                addAll(mapRecentItineraries(screenState.model.content!!.recentItineraries))
                addAll(mapRegions(screenState.model.content!!.regions))
            }
        } else {
            listOf()
        }
    }

    private fun mapTripTypes(
        tourOperator: TourOperator,
        tripTypes: List<TripType>
    ): List<Item> {
        // With no trip types, both the heading and the slider are left out.
        if (tripTypes.isEmpty()) return listOf()

        val items = mutableListOf<Item>()

        // The operator's own trip-type heading is used when it is set, otherwise the default
        // string resource.
        items += SectionItem(
            id = KEY_TRIP_TYPES,
            text = tourOperator.tripTypeText?.let {
                Text.Raw(it)
            } ?: let {
                Text.Res(R.string.trip_types_default_title)
            }
        )

        // Each entry is keyed by its tripTypeId and shows the image with the circle image
        // configuration.
        items += SliderItem(
            id = KEY_TRIP_TYPES_SLIDER,
            items = tripTypes.map { tripType ->
                PopularItem(
                    uniqueProperty = tripType.tripTypeId,
                    image = tripType.image.toUiKitImageWithCircleConfig(),
                    text = Text.Raw(tripType.name),
                    parcel = Parcel.TripTypeDetails(tripType)
                )
            }
        )

        return items
    }

    private fun mapRecentItineraries(itineraries: List<Itinerary>): List<Item> {
        // The heading is added whenever the input list is non-empty. If mapItinerary returns null
        // for every itinerary, the slider below it is empty.
        if (itineraries.isEmpty()) return listOf()

        val items = mutableListOf<Item>()

        // This heading has its own key, distinct from the trip-types heading.
        items += SectionItem(
            id = "section_recent",
            text = Text.Res(R.string.explore_recently_viewed)
        )

        // Recent itineraries use the SLIDER card style inside one horizontal slider keyed by
        // KEY_RECENT.
        items += SliderItem(
            id = KEY_RECENT,
            items = itineraries.mapNotNull { itinerary ->
                commonUiMapper.mapItinerary(
                    itinerary = itinerary,
                    style = SLIDER,
                    details = Parcel.ItineraryDetails(itinerary)
                )
            }
        )

        return items
    }

    private fun mapRegions(regions: List<ExploreModel.ExploreRegion>): List<Item> {
        if (regions.isEmpty()) return listOf()

        val items = mutableListOf<Item>()

        // A region with no itineraries is skipped entirely, heading included.
        regions.forEach { exploreRegion ->
            if (exploreRegion.itineraries.isNotEmpty()) {
                // Ids combine a prefix with the region id, for example region id 42 gives
                // "section_region_42" here and "slider_region_42" for its slider, so each region's
                // items keep stable, distinct ids. The heading is clickable and carries
                // RegionDetails for the region.
                items += SectionItem(
                    id = "$KEY_REGION_SECTION_PREFIX${exploreRegion.region.regionId}",
                    text = Text.Raw(exploreRegion.region.name),
                    endModel = SectionItem.EndModel.Icon(
                        image = ResourceImage(R.drawable.ic_uikit_arrow_right)
                    ),
                    clickable = true,
                    parcel = Parcel.RegionDetails(exploreRegion.region),
                    bottomRes = R.dimen.uikit_8_dp
                )

                // The arrangement field sets the layout. Any value other than VERTICAL or
                // HORIZONTAL leaves only the heading, with no cards under it.
                when (exploreRegion.region.cardArrangement) {
                    CardArrangement.VERTICAL -> {
                        // Vertical regions add their cards directly to the flat list, one SINGLE
                        // card per itinerary that maps to a non-null item, not wrapped in a
                        // slider.
                        exploreRegion.itineraries.forEach { itinerary ->
                            commonUiMapper.mapItinerary(
                                itinerary = itinerary,
                                style = SINGLE,
                                details = Parcel.ItineraryDetails(itinerary)
                            )?.let { item -> items += item }
                        }
                    }
                    CardArrangement.HORIZONTAL -> {
                        items += SliderItem(
                            id = "$KEY_REGION_SLIDER_PREFIX${exploreRegion.region.regionId}",
                            items = exploreRegion.itineraries.mapNotNull { itinerary ->
                                commonUiMapper.mapItinerary(
                                    itinerary = itinerary,
                                    style = SLIDER,
                                    details = Parcel.ItineraryDetails(itinerary)
                                )
                            }
                        )
                    }
                    else -> {}
                }
            }
        }
        return items
    }

    // A fixed skeleton shown during the first load: a row, a slider of four popular placeholders,
    // another row and one big card. The hard-coded ids keep the placeholders stable from one call
    // to the next.
    private fun mapLoadingState(): List<Item> {
        return listOf(
            RowLoadingItem(
                id = "row_loading_0"
            ),
            SliderItem(
                id = "slider_loading",
                items = listOf(
                    PopularLoadingItem("popular_loading_0"),
                    PopularLoadingItem("popular_loading_1"),
                    PopularLoadingItem("popular_loading_2"),
                    PopularLoadingItem("popular_loading_3"),
                )
            ),
            RowLoadingItem(
                id = "row_loading_1"
            ),
            ActivityCardBigLoadingItem(
                id = "activity_loading_0"
            )
        )
    }

    private fun mapSearchingState(): List<Item> {
        return listOf(
            ActivityCardBigLoadingItem(
                id = "search_loading_0"
            ),
            ActivityCardBigLoadingItem(
                id = "search_loading_1"
            ),
            ActivityCardBigLoadingItem(
                id = "search_loading_2"
            )
        )
    }

    companion object {

        /**
         * Public so that code outside this class can match the menu item id and the error payload.
         */
        const val SEARCH_MENU = "search"
        const val SEARCH_ERROR = "search_error"

        private const val KEY_TRIP_TYPES = "trip_types"
        private const val KEY_TRIP_TYPES_SLIDER = "trip_types_slider"
        private const val KEY_RECENT = "slider_recent"
        private const val KEY_SEARCH_EMPTY = "search_empty"
        private const val KEY_POPULAR_ITINERARIES = "popular_itineraries"
        private const val KEY_SECTION_POPULAR_DESTINATIONS = "section_popular_destinations"
        /**
         * Prefixes for per-region ids; the region id is appended to them in mapRegions.
         */
        private const val KEY_REGION_SECTION_PREFIX = "section_region_"
        private const val KEY_REGION_SLIDER_PREFIX = "slider_region_"
    }
}
