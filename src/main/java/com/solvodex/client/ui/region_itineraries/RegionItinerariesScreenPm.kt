/*
 * Drives the screen listing one region's itineraries. The domain state starts with the region name
 * and an empty Data model, and onCreate fills it from a repository stream. Each domain state goes
 * through the injected mapper to become the UI state, whose items are also pushed to the base
 * list. A click on an item carrying this screen's parcel opens the itinerary details screen.
 */
package com.solvodex.client.ui.region_itineraries

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.itinerary_details.ItineraryDetailsScreenContract
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.repository.DataRepository

class RegionItinerariesScreenPm(
    private val dataRepository: DataRepository,
    private val stateMapper: ScreenStateMapper<RegionItinerariesScreenContract.DomainState, RegionItinerariesScreenContract.UiState>,
    inputData: RegionItinerariesScreenContract.InputData,
    services: Services
) : BaseListPm<RegionItinerariesScreenContract.InputData>(inputData, services), AnalyticsScreen {

    /**
     * Holds the empty Data() model until the first repository emission replaces it; regionName
     * comes from the input and is never changed afterwards.
     */
    private val domainState = state(
        RegionItinerariesScreenContract.DomainState(
            regionName = inputData.regionName,
            model = Data()
        )
    )

    // Maps every domain state to the UI state and pushes its items to the list
    val uiState: State<RegionItinerariesScreenContract.UiState> = state {
        // One mapped value supplies both the title in uiState and the list in itemsState, so the
        // two always describe the same domain state.
        domainState.observable
            .map(stateMapper::mapState)
            .doOnNext { uiState ->
                itemsState.accept(uiState.items)
            }
    }

    override val screenEvent: ScreenEvent
        get() = ScreenEvent(screenName = "RegionItineraries")

    override fun onCreate() {
        super.onCreate()

        // The subscription lasts until the presenter is destroyed. Each emission replaces only the
        // model and keeps the region name.
        dataRepository.observeItinerariesByRegion(inputData.regionId).untilDestroy { itineraries ->
            domainState.update { it.copy(model = itineraries) }
        }
    }

    /**
     * Only an ItemClicked event whose item is a ParcelItem carrying a
     * RegionItinerariesScreenContract.Parcel is acted on. Any other event, item or parcel type has
     * no effect.
     */
    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> when (val data = event.item) {
                is ParcelItem -> when (val parcel = data.parcel) {
                    is RegionItinerariesScreenContract.Parcel -> onParcel(parcel = parcel)
                }
            }
        }
    }

    fun onParcel(parcel: RegionItinerariesScreenContract.Parcel) {
        when (parcel) {
            is RegionItinerariesScreenContract.Parcel.ItineraryDetails -> handleItineraryDetails(parcel = parcel.itinerary)
        }
    }

    /**
     * Only the itinerary id is passed on, so the details screen receives no other field of this
     * itinerary.
     */
    private fun handleItineraryDetails(parcel: Itinerary) {
        router.navigateTo(
            AppScreen.ItineraryDetails(
                inputData = ItineraryDetailsScreenContract.InputData(
                    itineraryId = parcel.itineraryId
                )
            )
        )
    }
}
