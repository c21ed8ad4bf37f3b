/*
 * Presentation model for the "MyTrips" list, which combines refresh ticks, the user, sync progress
 * and the trips model into one DomainState and maps it into the UiState whose items fill the list.
 * onCreate subscribes to every source until destroy, each one replacing a single field. Once the
 * data is ready and the list has no loading rows, it scrolls to the tour whose id arrived in the
 * input data. Item events open tour details (optionally after a location-permission flow),
 * find-trip or tour tickets.
 */
package com.solvodex.client.ui.my_trips.trips

import com.solvodex.client.AppScreen
import com.solvodex.client.wrapInTopFlow
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.permissions.flow.PermissionsFlowControl
import com.solvodex.client.permissions.flow.PermissionsFlowControlFactory
import com.solvodex.client.permissions.flow.permissionsFlowControl
import com.solvodex.client.rxpm.Command
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.SmallStateItem
import com.solvodex.client.ui.find_trip.FindTripScreenContract
import com.solvodex.client.ui.my_trips.trips.TripsScreenContract.DomainState
import com.solvodex.client.ui.my_trips.trips.TripsScreenContract.InputData
import com.solvodex.client.ui.my_trips.trips.TripsScreenContract.Parcel
import com.solvodex.client.ui.my_trips.trips.TripsScreenContract.UiState
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract
import com.solvodex.client.ui.my_trips_details.tour_tickets.TourTicketsScreenContract
import com.solvodex.client.v2.domain.model.Permissions
import com.solvodex.client.v2.domain.model.Tour
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.anyOf
import com.solvodex.client.v2.domain.model.enum_.LocationSharing
import com.solvodex.client.v2.domain.model.isGranted
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.SyncRepository
import com.solvodex.client.v2.domain.repository.TourRepository
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import kotlinx.coroutines.rx2.asFlow
import java.util.concurrent.TimeUnit

class TripsScreenPm(
    private val permissionsFlowControlFactory: PermissionsFlowControlFactory,
    private val dataRepository: DataRepository,
    private val syncRepository: SyncRepository,
    private val tourRepository: TourRepository,
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services
) : BaseListPm<InputData>(inputData, services), AnalyticsScreen {

    val permissionsFlowControl: PermissionsFlowControl = permissionsFlowControl(permissionsFlowControlFactory)
    /**
     * Emits an index into the item list last pushed to itemsState, so it is only valid for that
     * list.
     */
    val scrollToPositionCommand: Command<Int> = command<Int>()

    /**
     * Starts as syncing, with empty user and model Data and timestamp 0; every source below
     * replaces one field through copy.
     */
    private val domainState = state(DomainState(true, Data(), Data(), 0L))
    /**
     * Each mapped state also pushes its items into itemsState, which the scroll logic in onCreate
     * reads.
     */
    val uiState: State<UiState> = state<UiState> {
        domainState.observable
            .map(stateMapper::mapState)
            .doOnNext { itemsState.accept(it.items) }
    }

    override val screenEvent: ScreenEvent get() = ScreenEvent("MyTrips")

    override fun onCreate() {
        super.onCreate()

        // Refresh immediately, on every later resume and every 15 seconds
        val resumed = lifecycleObservable
            .filter { it == PresentationModel.Lifecycle.RESUMED }
            .skip(1)
            .map { Unit }
            .startWith(Unit)
        // The interval's first tick comes 15 seconds after subscription, not immediately.
        val update = Observable.merge(resumed, Observable.interval(15, 15, TimeUnit.SECONDS).map { Unit })
        // A new timestamp yields a new DomainState, and so a fresh mapping, even when no
        // repository data changed.
        update.map { System.currentTimeMillis() }.asFlow().untilDestroy { timestamp -> domainState.update { copy(timestamp = timestamp) } }
        dataRepository.observeUser().untilDestroy { user -> domainState.update { copy(user = user) } }
        syncRepository.observeSyncProgress().asFlow().untilDestroy { isSyncing -> domainState.update { copy(isSyncing = isSyncing) } }
        tourRepository.observeTripsModel().asFlow().untilDestroy { model -> domainState.update { copy(model = model) } }

        // Ready only when not syncing and the model holds at least one tour; null content counts
        // as not ready.
        val isReady = domainState.observable.filter { !it.isSyncing && it.model.content?.tours?.isNotEmpty() ?: false }
        // Waits for a non-empty list with no loading rows, so the index found below refers to
        // final items.
        val items = itemsState.observable.filter { it.isNotEmpty() && it.none { it is RowLoadingItem } }
        // take(1) makes the scroll happen at most once per model lifetime; later refreshes never
        // move the list.
        val canScrollToPosition = Observables.combineLatest(isReady, items).take(1)
        canScrollToPosition.subscribeSafe {
            val itemList = it.second
            // Matches on uniqueProperty, e.g. tourId 42 gives "tour_42"; with no match, no scroll
            // command is sent.
            val position = itemList.indexOfFirst { it.uniqueProperty == "tour_${inputData.tourId}" }
            if (position != -1)
                scrollToPositionCommand.accept(position)
        }.untilDestroy()
    }

    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                val item = event.item
                when (item) {
                    is ParcelItem -> item.parcel.let {
                        // Parcels that are not this contract's Parcel are ignored.
                        if (it is Parcel) onParcel(it)
                    }
                }
            }
            is SmallStateItem.ButtonClicked -> when (event.payload) {
                "find_trip" -> navigateToFindTrip()
            }
            is FullScreenStateItem.ButtonClicked -> when (event.payload) {
                "find_trip" -> navigateToFindTrip()
            }
            is CardActivityItem.RightBottomImageIconClicked -> {
                // Only TourDetails parcels open tickets; other parcel types are ignored.
                when (val parcel = event.parcel) {
                    is Parcel.TourDetails -> navigateToTourTickets(parcel.tour.tourId)
                }
            }
        }
    }

    private fun onParcel(parcel: Parcel) {
        when (parcel) {
            is Parcel.TourDetails -> handleTourDetails(parcel)
        }
    }

    private fun handleTourDetails(parcel: Parcel.TourDetails) {
        // When the check is false, details open directly with no permission flow.
        val check = checkLocationPermissions(parcel.tour, parcel.user)
        if (check) {
            // The block is keyed by "check_location_permissions"; navigation runs only after the
            // permission call returns inside it.
            untilDestroySingle("check_location_permissions") {
                permissionsFlowControl.checkLocationPermissions(parcel.user.userRole)
                navigateToTourDetails(parcel.tour.tourId)
            }
        } else {
            navigateToTourDetails(parcel.tour.tourId)
        }
    }

    private fun navigateToTourDetails(tourId: Long) {
        router.navigateTo(AppScreen.TourDetails(TourDetailsScreenContract.InputData(tourId)))
    }

    private fun navigateToFindTrip() {
        router.navigateTo(AppScreen.FindTrip(FindTripScreenContract.InputData))
    }

    private fun navigateToTourTickets(tourId: Long) {
        // Tickets start as a new flow wrapped by wrapInTopFlow, unlike the navigateTo calls used
        // for details and find-trip.
        router.startFLow(wrapInTopFlow(AppScreen.TourTickets(TourTicketsScreenContract.InputData(tourId))))
    }

    /**
     * True only when all three hold: the user has REPORT_LOCATION in USER scope, the tour requires
     * location sharing, and its dates need monitoring and are not past. For example, a tour whose
     * sharing is not REQUIRED returns false.
     */
    private fun checkLocationPermissions(tour: Tour, user: User): Boolean {
        val canReportLocation = user.permissions.isGranted(Permissions.Scope.USER, anyOf(Permissions.Action.REPORT_LOCATION))
        val requiredLocationSharing = tour.locationSharing == LocationSharing.REQUIRED
        val canMonitorLocation = tour.tourDates.isNeedToMonitorLocation && !tour.tourDates.isPast()
        return canReportLocation && requiredLocationSharing && canMonitorLocation
    }

}
