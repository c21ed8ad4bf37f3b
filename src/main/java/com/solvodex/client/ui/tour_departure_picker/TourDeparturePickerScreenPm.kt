/*
 * Drives a screen where the user picks a date, then one departure on that date, for an itinerary,
 * and then adds a tour participant. Departures from the input are converted once through the
 * add-participant control and seed a single domain state. Clicks on list items arrive as parcels
 * in onParcel, which either emits a calendar command or copies the domain state. Every
 * domain-state change is mapped to a UI state whose items also feed the base list. The flow
 * expects a date to be chosen before a departure, and a departure before Continue.
 */
package com.solvodex.client.ui.tour_departure_picker

import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.add_tour_participant.AddTourParticipantControlFactory
import com.solvodex.client.ui.add_tour_participant.addTourParticipantControl
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreenContract.CalendarModel
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreenContract.DomainState
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreenContract.InputData
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreenContract.Parcel
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreenContract.UiState

import org.joda.time.DateTimeZone

class TourDeparturePickerScreenPm(
    private val addTourParticipantControlFactory: AddTourParticipantControlFactory,
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services
) : BaseListPm<InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("TourDeparturePicker")

    val showDatePickerCommand = command<CalendarModel>()
    private val addTourParticipantControl = addTourParticipantControl(addTourParticipantControlFactory)
    /**
     * Computed once, so the calendar bounds in onParcel always use the departures as first
     * converted, not the list that later updates produce.
     */
    private val convertedDepartures = addTourParticipantControl.convertDepartures(inputData.departures)
    /**
     * The first converted departure seeds both the selected date (read in UTC) and the selected
     * departure, so the input is expected to hold at least one departure.
     */
    private val domainState = state(
        DomainState(
            itineraryName = inputData.itineraryName,
            departures = convertedDepartures,
            selectedDate = convertedDepartures.first().toDateTime(DateTimeZone.UTC),
            selectedDeparture = convertedDepartures.first()
        )
    )
    val uiState = state {
        // Mapped items are also pushed into the list state
        domainState.observable.map(stateMapper::mapState)
            .doOnNext { itemsState.accept(it.items) }
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Only clicks on ParcelItem whose parcel is this screen's Parcel reach onParcel; other events
     * are ignored.
     */
    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                val item = event.item
                if (item is ParcelItem) {
                    val parcel = item.parcel
                    if (parcel is Parcel) onParcel(parcel)
                }
            }
        }
    }

    fun onParcel(parcel: Parcel) {
        when (parcel) {
            Parcel.SelectDate -> {
                showDatePickerCommand.accept(
                    CalendarModel(
                        min = convertedDepartures.first().toDateTime(DateTimeZone.UTC),
                        max = convertedDepartures.last().plusYears(1).toDateTime(DateTimeZone.UTC),
                        selected = domainState.value.selectedDate
                    )
                )
            }
            is Parcel.DateSelected -> {
                domainState.update {
                    copy(
                        departures = addTourParticipantControl.updateDepartures(domainState.value.departures, parcel.date),
                        selectedDate = parcel.date,
                        selectedDeparture = null
                    )
                }
            }
            is Parcel.SelectDeparture -> {
                domainState.update { copy(selectedDeparture = parcel.departure) }
            }
            Parcel.Continue -> {
                untilDestroy {
                    // Reads selectedDeparture with !!, so SelectDeparture must follow any
                    // DateSelected before Continue.
                    addTourParticipantControl.addTourParticipant(
                        itineraryId = inputData.itineraryId,
                        itineraryName = inputData.itineraryName,
                        dateTime = domainState.value.selectedDeparture!!,
                        openTripsOnSuccess = true
                    )
                }
            }
        }
    }
}
