/*
 * Presents a list of tour participants' location statuses and returns the one the user picks. One
 * domain state holds the current user and the participant data, and uiState maps it through the
 * mapper on every change. Each mapped state also pushes its items into the base list. The user is
 * observed from create until destroy, and participants only while the screen is resumed. Clicking
 * a participant item posts it on the bus and closes the flow.
 */
package com.solvodex.client.ui.my_trips_details.location_statuses

import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.base.merge
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.LocationStatusItem
import com.solvodex.client.ui.my_trips_details.location_statuses.LocationStatusesScreenContract.DomainState
import com.solvodex.client.ui.my_trips_details.location_statuses.LocationStatusesScreenContract.UiState
import com.solvodex.client.v2.domain.model.TourParticipant
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.TourRepository

class LocationStatusesScreenPm(
    private val dataRepository: DataRepository,
    private val tourRepository: TourRepository,
    private val mapper: ScreenStateMapper<DomainState, UiState>,
    inputData: LocationStatusesScreenContract.InputData,
    services: Services,
) : BaseListPm<LocationStatusesScreenContract.InputData>(inputData, services), AnalyticsScreen {

    /**
     * Both fields start as empty Data, so the mapper renders an empty state before any repository
     * emission arrives.
     */
    private val domainState = state(DomainState(Data(), Data()))
    /**
     * The doOnNext keeps itemsState in step with uiState, so the list always shows the items of
     * the latest mapped state.
     */
    val uiState: State<UiState> = state {
        domainState.observable.map { state -> mapper.mapState(state) }
            .doOnNext { itemsState.accept(it.items) }
    }
    override val screenEvent: ScreenEvent
        get() = ScreenEvent("LocationStatuses")

    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                when (val item = event.item) {
                    is LocationStatusItem -> {
                        when (val parcel = item.parcel) {
                            is TourParticipant -> {
                                // The participant is posted before finishFlow closes the flow;
                                // clicks on other item kinds or parcels do nothing.
                                services.bus.post(parcel)
                                router.finishFlow()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // This subscription is not tied to pause, so user changes still reach domainState while
        // the screen is in the background.
        untilDestroy(dataRepository.observeUser()) { user -> domainState.update { copy(user = user) } }
    }

    /**
     * Each participant emission is merged with the users already held, which is null before the
     * first emission, and then replaces them.
     */
    override fun onResume() {
        super.onResume()
        // Participant updates are observed only while resumed; when location is not monitored only
        // the cached list and the backend's first answer are taken (no polling). The subscription
        // ends on pause and is recreated on each resume.
        untilPause(tourRepository.observeTourParticipants(inputData.tourId)
            .let { if (inputData.isNeedToMonitorLocation) it else it.take(2) }
            .map { it.merge(domainState.valueOrNull?.users) }
            .doOnNext { data -> domainState.update { copy(users = data) } }
            .dispatchError()
            .subscribeSafe())
    }
}
