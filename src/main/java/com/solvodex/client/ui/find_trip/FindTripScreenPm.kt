/*
 * Presentation model for a trip search form that links two text inputs to a domain state, which
 * the injected mapper turns into the observable UI state. Each edit stores the new text and clears
 * any earlier search result. A button click runs the repository search under a progress flag,
 * shows a message for some outcomes, then goes back or opens a search screen depending on the
 * result.
 */
package com.solvodex.client.ui.find_trip

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.inputControl
import com.solvodex.client.ui.find_trip_search.FindTripSearchScreenContract
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.CreateTourFromBookingRef
import com.solvodex.client.v2.domain.repository.TourRepository

import kotlinx.coroutines.rx2.asFlow

class FindTripScreenPm(
    private val tourRepository: TourRepository,
    private val stateMapper: ScreenStateMapper<FindTripScreenContract.DomainState, FindTripScreenContract.UiState>,
    inputData: FindTripScreenContract.InputData,
    services: Services,
) : BasePm<FindTripScreenContract.InputData>(inputData, services), AnalyticsScreen {
    override val screenEvent get() = ScreenEvent("FindTrip")

    /**
     * Starts with empty name and booking number and a null result, meaning no search outcome to
     * show yet.
     */
    private val domainState = state(FindTripScreenContract.DomainState("", "", null))

    val nameInput = inputControl()
    val bookingNumberInput = inputControl()

    val uiState = state { domainState.observable.map(stateMapper::mapState) }

    override fun onCreate() {
        super.onCreate()
        // Resetting result on every edit drops a stale outcome, such as a not-found error, as soon
        // as the query changes.
        untilDestroy(nameInput.textChanges.observable.asFlow()) { text ->
            domainState.update { copy(name = text, result = null) }
        }
        untilDestroy(bookingNumberInput.textChanges.observable.asFlow()) { text ->
            domainState.update { copy(bookingNumber = text, result = null) }
        }
    }

    fun onButtonClick() {
        untilDestroy {
            keyboardCommand.accept(false)
            // The search uses the text stored by the onCreate collectors, so it sees only edits
            // that have already reached the domain state.
            val name = domainState.value.name
            val bookingNumber = domainState.value.bookingNumber

            services.analytics.track(CpAnalyticsEvent.SearchBooking(name, bookingNumber))

            try {
                progressState.accept(true)
                // Clearing the result before the call hides the previous outcome while the new
                // search is running.
                domainState.update { copy(result = null) }

                val result = tourRepository.searchTour(name, bookingNumber, true)
                // Only AlreadyExists, Created and Error produce a message; NotFound is shown
                // through the mapper's searchError instead.
                result.getErrorRes()?.let { textMessageCommand.accept(it) }
                domainState.update { copy(result = result) }

                // AlreadyExists or Created leaves the screen, Multiple opens the search screen
                // with the same name and booking number, and any other result keeps the user here.
                when (result) {
                    is CreateTourFromBookingRef.AlreadyExists,
                    is CreateTourFromBookingRef.Created -> {
                        router.backTo(null)
                    }
                    is CreateTourFromBookingRef.Multiple -> {
                        router.navigateTo(AppScreen.FindTripSearch(FindTripSearchScreenContract.InputData(name, bookingNumber)))
                    }
                    else -> Unit
                }
            } finally {
                // Runs in finally so the progress flag is turned off even when searchTour throws.
                progressState.accept(false)
            }
        }
    }

    private fun CreateTourFromBookingRef.getErrorRes() = when (this) {
        is CreateTourFromBookingRef.AlreadyExists -> Text.Res(R.string.find_trip_save_result_already_exists)
        is CreateTourFromBookingRef.Created -> Text.Res(R.string.find_trip_save_result_created)
        is CreateTourFromBookingRef.Error -> Text.Res(R.string.find_trip_save_result_error)
        else -> null
    }
}
