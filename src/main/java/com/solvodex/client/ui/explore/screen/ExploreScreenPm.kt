/*
 * Drives the explore screen by holding one domain state and rebuilding the list from it. The
 * repository's explore model and the search control's state are written into that domain state.
 * Each distinct non-empty query then runs one of three searches, and each search writes its own
 * result back. Every domain state is mapped to a UI state, which pushes the list items and the
 * search hint. Once content has loaded, the screen's input data is applied a single time, either
 * to scroll to an itinerary or to open search with a preset query. Clicked parcels open search,
 * change the query or start a detail flow.
 */
package com.solvodex.client.ui.explore.screen

import com.solvodex.client.AppScreen
import com.solvodex.client.BuildConfig
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.navigation.base.NavigationMessageInterceptor
import com.solvodex.client.navigation.message.NavMessage
import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.Command
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.navigation.NavigationMessage
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.SliderItem
import com.solvodex.client.ui.explore.screen.ExploreScreenContract.DomainState
import com.solvodex.client.ui.explore.screen.ExploreScreenContract.InputData
import com.solvodex.client.ui.explore.screen.ExploreScreenContract.Parcel
import com.solvodex.client.ui.explore.screen.ExploreScreenContract.Query
import com.solvodex.client.ui.explore.screen.ExploreScreenContract.UiState
import com.solvodex.client.ui.itinerary_details.ItineraryDetailsScreenContract
import com.solvodex.client.ui.region_itineraries.RegionItinerariesScreenContract
import com.solvodex.client.ui.trip_type.TripTypeScreenContract
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.search.SearchControl
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.search.searchControl
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.Region
import com.solvodex.client.v2.domain.model.TripType
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.wrapInTopFlow
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import kotlinx.coroutines.rx2.asFlow

class ExploreScreenPm(
    internal val dataRepository: DataRepository,
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services,
) : BaseListPm<InputData>(inputData, services), NavigationMessageInterceptor, AnalyticsScreen {
    override val screenEvent: ScreenEvent
        get() = ScreenEvent("Explore")

    /**
     * Starts with an empty hint because every mapped UI state replaces it in uiState.
     */
    val searchControl: SearchControl = searchControl(hint = Text.EMPTY)

    /**
     * Each event opens the search and is passed through unchanged.
     */
    val searchOpenAction: Action<Unit> = action<Unit> { events ->
        events.doOnNext { searchControl.openSearch() }
    }

    /**
     * Carries the top-level row index and the index inside a slider; both are null when nothing
     * matches, and the second stays null for a match on a plain row.
     */
    val scrollToItineraryCommand: Command<Pair<Int?, Int?>> = command<Pair<Int?, Int?>>()

    /**
     * Starts with no model, no results and an empty query, so the query pipeline stays idle until
     * a query arrives; the catalog logo flag comes from the build config.
     */
    internal val domainState = asyncState(
        DomainState(
            searchResult = Data(),
            model = Data(),
            searchState = SearchDomainState.EMPTY,
            query = Query(),
            showCatalogLogo = BuildConfig.SHOW_CATALOG_LOGO
        )
    )

    /**
     * With switchMap, a newer query drops the pending search, so an older response cannot
     * overwrite a newer result.
     */
    private val searchByTextAction = action<String> { events ->
        events.switchMap { query ->
            // A query that exactly names a region with itineraries is answered locally
            val region =
                domainState.value.model.content?.regions?.find { it.region.name.equals(query, ignoreCase = true) && it.itineraries.isNotEmpty() }
            // The match is exact apart from case: "alps" finds a region named "Alps" only if that
            // region has itineraries; otherwise the repository searches and its errors are
            // dispatched.
            if (region == null) {
                dataRepository.search(query).dispatchError()
            } else {
                Observable.just(Data(region.itineraries))
            }
        }.doOnNext { data ->
            update(domainState) { copy(searchResult = data) }
        }
    }

    /**
     * Keeps every itinerary from the loaded regions that has at least one of the requested trip
     * type ids.
     */
    private val searchByTripTypesAction = action<List<Long>> { events ->
        events.switchMap { tripTypeIds ->
            val itineraries = mutableSetOf<Itinerary>()
            // If the model has not loaded yet, nothing is collected and the result is an empty
            // list.
            domainState.value.model.content?.regions?.forEach { region ->
                region.itineraries.forEach { itinerary ->
                    itinerary.tripTypes?.forEach { tripType ->
                        if (tripTypeIds.contains(tripType.tripTypeId)) {
                            // An itinerary that matches two ids is added twice; the set stores it
                            // once.
                            itineraries.add(itinerary)
                        }
                    }
                }
            }
            Observable.just(Data(itineraries.toList()))
        }.doOnNext { data ->
            update(domainState) { copy(searchResult = data) }
        }
    }

    /**
     * Keeps all itineraries of the regions whose ids were requested, in the model's region order.
     */
    private val searchByRegionsAction = action<List<Long>> { events ->
        events.switchMap { regionsIds ->
            val itineraries = mutableSetOf<Itinerary>()
            domainState.value.model.content?.regions?.forEach { region ->
                if (regionsIds.contains(region.region.regionId)) {
                    itineraries.addAll(region.itineraries)
                }
            }
            Observable.just(Data(itineraries.toList()))
        }.doOnNext { data ->
            update(domainState) { copy(searchResult = data) }
        }
    }

    /**
     * Besides producing the UI state, each mapping feeds the item list of the base list screen and
     * refreshes the search hint.
     */
    val uiState: State<UiState> = state {
        domainState.observable
            .map(stateMapper::mapState)
            .doOnNext { newState ->
                accept(itemsState, newState.items)
                searchControl.updateHint(newState.searchHint)
            }
    }

    override fun onCreate() {
        super.onCreate()

        // Each model emission replaces the stored model, which in turn remaps the UI.
        untilDestroy(dataRepository.observeExploreModel()) { model ->
            update(domainState) { copy(model = model) }
        }

        // Closing search clears the results and resets the query. While search is open, the typed
        // text becomes a text-only query, so any trip type or region ids are dropped.
        untilDestroy(searchControl.observeDomainState().asFlow()) { searchState ->
            if (!searchState.opened) {
                update(domainState) { copy(searchResult = Data(), searchState = searchState, query = Query()) }
            } else {
                update(domainState) {
                    copy(
                        searchState = searchState,
                        query = Query(text = searchState.query)
                    )
                }
            }
        }

        // Runs once per change to a non-empty query, so unrelated domain state updates such as the
        // model reloading do not repeat the search or the analytics event, while the same text
        // searched again after the query was cleared runs again. Trip type ids win over region
        // ids, which win over text.
        domainState.observable.map { it.query }
            .distinctUntilChanged()
            .filter { !it.isEmpty }
            .doOnNext {
                // Queries built only from ids are tracked with an empty string.
                services.analytics.track(CpAnalyticsEvent.SearchExplore(it.text.orEmpty()))
                if (!it.tripTypeIds.isNullOrEmpty()) {
                    accept(searchByTripTypesAction, it.tripTypeIds)
                } else if (!it.regionsIds.isNullOrEmpty()) {
                    accept(searchByRegionsAction, it.regionsIds)
                } else if (!it.text.isNullOrEmpty()) {
                    accept(searchByTextAction, it.text)
                }
            }
            .subscribeSafe()
            .untilDestroy()

        // Once content and items are loaded, apply the screen's input data a single time
        Observables.combineLatest(domainState.observable.filter { it.model.content != null }, itemsState.observable.filter { it.isNotEmpty() && !it.any { item -> item is RowLoadingItem } })
            .take(1)
            .subscribeSafe { (_, items) ->
                when (inputData) {
                    is InputData.Explore -> {
                        // For example, itinerary 42 is looked for under the unique property
                        // "itinerary_42".
                        val uniqueId = "itinerary_${inputData.itineraryId}"
                        var itemIndex: Int? = null
                        var subItemIndex: Int? = null

                        // The scan does not stop at the first hit, so the last matching row or
                        // slider entry wins.
                        for ((index, item) in items.withIndex()) {
                            if (item is SliderItem) {
                                for ((subIndex, subItem) in item.items.withIndex()) {
                                    if (subItem.uniqueProperty == uniqueId) {
                                        itemIndex = index
                                        subItemIndex = subIndex
                                    }
                                }
                            } else {
                                if (item.uniqueProperty == uniqueId) itemIndex = index
                            }
                        }

                        // Sent even when nothing matched, in which case it is (null, null).
                        accept(scrollToItineraryCommand, itemIndex to subItemIndex)
                    }
                    is InputData.SearchResult -> {
                        // Uses the same priority as the query pipeline: trip type ids, then region
                        // ids, then text.
                        if (!inputData.tripTypeIds.isNullOrEmpty()) {
                            searchControl.openSearch()
                            update(domainState) {
                                // Ids are written straight into the query, which starts the
                                // matching local search.
                                copy(query = Query(tripTypeIds = inputData.tripTypeIds))
                            }
                        } else if (!inputData.regionsIds.isNullOrEmpty()) {
                            searchControl.openSearch()
                            update(domainState) {
                                copy(query = Query(regionsIds = inputData.regionsIds))
                            }
                        } else if (!inputData.query.isNullOrEmpty()) {
                            searchControl.openSearch()
                            // Text goes through the search control instead, and its state
                            // collector turns it into the query.
                            searchControl.updateQuery(inputData.query)
                        }
                    }
                }

            }
            .untilDestroy()
    }

    // Finishing the flow while search is open only closes the search
    override fun intercept(message: NavigationMessage): Boolean {
        // Only a flow finish while search is open is consumed; every other message is passed on
        // with false.
        val dispatch = message is NavMessage.Flow.Finish && domainState.value.searchState.opened
        if (dispatch) {
            searchControl.closeSearch()
        }
        return dispatch
    }

    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                // Items that are not parcel items, and parcels of other types, are ignored.
                if (event.item is ParcelItem && event.item.parcel is Parcel) {
                    onParcel(event.item.parcel as Parcel)
                }
            }
        }
    }

    private fun onParcel(parcel: Parcel) {
        when (parcel) {
            is Parcel.OpenSearch -> handleOpenSearch()
            is Parcel.UpdateQuery -> handleUpdateQuery(parcel.value)
            is Parcel.ItineraryDetails -> handleItineraryDetails(parcel.itinerary)
            is Parcel.TripTypeDetails -> handleTripTypeDetails(parcel.tripType)
            is Parcel.RegionDetails -> handleRegionDetails(parcel.region)
        }
    }

    /**
     * Each detail handler starts a new flow wrapped by wrapInTopFlow and passes only ids and
     * names.
     */
    private fun handleItineraryDetails(parcel: Itinerary) {
        router.startFLow(
            wrapInTopFlow(
                AppScreen.ItineraryDetails(
                    ItineraryDetailsScreenContract.InputData(
                        parcel.itineraryId
                    )
                )
            )
        )
    }

    private fun handleTripTypeDetails(parcel: TripType) {
        router.startFLow(
            wrapInTopFlow(
                AppScreen.TripType(
                    TripTypeScreenContract.InputData(
                        parcel.tripTypeId,
                        parcel.name
                    )
                )
            )
        )
    }

    private fun handleRegionDetails(parcel: Region) {
        router.startFLow(
            wrapInTopFlow(
                AppScreen.RegionItineraries(
                    RegionItinerariesScreenContract.InputData(
                        parcel.regionId,
                        parcel.name
                    )
                )
            )
        )
    }

    /**
     * Goes through the search control so the state collector keeps the domain state in step.
     */
    private fun handleOpenSearch() {
        searchControl.openSearch()
    }

    /**
     * The new text reaches the domain query through the search control's state collector, not
     * directly.
     */
    private fun handleUpdateQuery(parcel: String) {
        searchControl.updateQuery(parcel)
    }
}
