/*
 * Drives a trip-search result screen. On creation it searches tours by the input name and booking
 * number and stores the result in a domain state, which the mapper turns into UI state and list
 * items. Clicking a two-line row records its booking as the selection. The button then asks the
 * repository to create a tour from that booking, shows a message for the outcome and navigates
 * back on success, with progress raised for the duration of that call.
 */
package com.solvodex.client.ui.find_trip_search

import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Services
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.Booking
import com.solvodex.client.v2.domain.model.CreateTourFromBookingRef
import com.solvodex.client.v2.domain.repository.TourRepository

class FindTripSearchScreenPm(
    private val tourRepository: TourRepository,
    private val stateMapper: FindTripSearchScreenContract.ScreenMapper,
    inputData: FindTripSearchScreenContract.InputData,
    services: Services
) : BaseListPm<FindTripSearchScreenContract.InputData>(inputData, services),
    AnalyticsScreen {

    override val screenEvent get() = ScreenEvent("FindTripResult")

    /**
     * Each domain state change is mapped through the mapper, and the mapped items are also pushed
     * into itemsState, so the list shows the same rows as the UI state.
     */
    val uiState = state {
        domainState.observable
            .map(stateMapper::mapState)
            .doOnNext { itemsState accept it.items }
    }
    /**
     * Starts with no search result and no selection, so the mapper yields no rows and a hidden
     * button until the search result arrives.
     */
    private val domainState = state(
        FindTripSearchScreenContract.DomainState(null, null)
    )

    override fun onCreate() {
        super.onCreate()

        untilDestroy {
            // Saves to domain state the result of searching for trips
            tourRepository.searchTour(inputData.name, inputData.bookingNumber, false).let { ref ->
                domainState update { copy(searchResult = ref) }
            }
        }
    }

    override fun onItemEvent(event: ItemEvent) {
        // Only two-line rows carry a Booking parcel, as the mapper builds them; other items and
        // other event kinds are ignored. A new click replaces the previous selection, and the
        // mapper redraws the checked row.
        if (event is ItemClicked && event.item is RowTwoLinesItem) {
            domainState update {
                copy(selectedBooking = (event.item.parcel as Booking))
            }
        }
    }

    fun onButtonClicked() {
        untilDestroy {
            // Reads the current selection; valueOrNull guards against a state that holds no value.
            val booking = domainState.valueOrNull?.selectedBooking
            // If no booking was selected, just show a message
            if (booking == null) {
                textMessageCommand accept Text.Res(R.string.find_trip_select_trip_message)
                return@untilDestroy
            }

            try {
                // Set inside the try so the finally block resets it even if the repository call
                // throws.
                progressState accept true
                // If there is a booking, create a tour from it for the user
                val ref = tourRepository.createTourFromBookingRef(
                    inputData.name,
                    inputData.bookingNumber,
                    publicId = booking.publicId
                )

                // Select message text depending on result
                when (ref) {
                    is CreateTourFromBookingRef.Error -> {
                        textMessageCommand accept Text.Res(R.string.find_trip_save_result_error)
                    }
                    is CreateTourFromBookingRef.Created -> {
                        textMessageCommand accept Text.Res(R.string.find_trip_save_result_created)
                    }
                    is CreateTourFromBookingRef.AlreadyExists -> {
                        textMessageCommand accept Text.Res(R.string.find_trip_save_result_already_exists)
                    }
                    else -> Unit
                }

                // A created or an already existing tour both count as a successful import, so go back
                if (ref is CreateTourFromBookingRef.Created || ref is CreateTourFromBookingRef.AlreadyExists) {
                    // Error stays on this screen after its message; any other result type shows
                    // nothing and also stays.
                    router.backTo(null)
                }
            } finally {
                progressState accept false
            }
        }
    }
}
