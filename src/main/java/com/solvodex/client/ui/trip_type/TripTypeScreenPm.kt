/*
 * Presentation model for the trip type screen. It keeps a domain state holding the trip type name
 * from the input, the loaded model wrapped in Data, and the set of selected region ids. Each
 * change to that state passes through stateMapper to become uiState, and the mapped items are
 * pushed into itemsState. In onCreate it subscribes to repository updates for the trip type id
 * until the screen is destroyed. Clicks either open itinerary details or replace the region
 * selection.
 */
package com.solvodex.client.ui.trip_type

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.ui.itinerary_details.ItineraryDetailsScreenContract
import com.solvodex.client.ui.trip_type.TripTypeScreenContract.DomainState
import com.solvodex.client.ui.trip_type.TripTypeScreenContract.InputData
import com.solvodex.client.ui.trip_type.TripTypeScreenContract.UiState
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.repository.DataRepository

class TripTypeScreenPm(
    private val dataRepository: DataRepository,
    val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services,
) : BaseListPm<InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent get() = ScreenEvent("TripType")

    /**
     * The initial state has an empty Data and no selected regions. That empty selection is what
     * lets onCreate preselect a region once a model arrives.
     */
    private val domainState: State<DomainState> = state(
        DomainState(
            tripTypeName = inputData.tripTypeName,
            model = Data(),
            selectedRegions = setOf(),
        ),
    )

    /**
     * Each domain emission is mapped once, and the resulting items are forwarded to itemsState as
     * a side effect of that same emission.
     */
    val uiState: State<UiState> = state {
        domainState.observable
            .map { stateMapper.mapState(it) }
            .doOnNext { itemsState.accept(it.items) }
    }

    override fun onCreate() {
        super.onCreate()
        dataRepository.observeTripTypeModel(inputData.tripTypeId).untilDestroy { data ->
            val model = data.content
            // Preselection runs only while nothing is selected, so later reloads keep the user's
            // choice. For example, regions with ids 7 and 9 and an empty selection give {7}, while
            // a model with no regions gives an empty set.
            if (model != null && domainState.value.selectedRegions.isEmpty()) {
                // Preselect the first region until the user picks one
                val selectedRegion = model.regions.firstOrNull()
                domainState.update {
                    copy(
                        model = data,
                        selectedRegions = setOfNotNull(selectedRegion?.regionId),
                    )
                }
            } else {
                // This branch handles emissions without content and any reload after a selection
                // exists; only the data is replaced, and the selection is left as it is.
                domainState.update { copy(model = data) }
            }
        }
    }

    override fun onItemEvent(event: ItemEvent) {
        if (event !is ItemClicked) {
            return
        }
        when (event.item) {
            is CardActivityItem -> {
                // The cast requires card items to carry an Itinerary as their parcel; any other
                // type throws ClassCastException.
                val itinerary = event.item.parcel as Itinerary
                router.navigateTo(
                    AppScreen.ItineraryDetails(ItineraryDetailsScreenContract.InputData(itinerary.itineraryId)),
                )
            }
            is TagItem -> {
                // A non-Long property is ignored. A valid click replaces the whole selection with
                // that one region rather than toggling it.
                val selectedRegion = event.item.uniqueProperty as? Long
                if (selectedRegion != null) {
                    domainState.update { copy(selectedRegions = setOf(selectedRegion)) }
                }
            }
        }
    }
}
