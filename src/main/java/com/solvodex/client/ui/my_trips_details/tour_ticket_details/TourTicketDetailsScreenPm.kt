/*
 * Holds the state behind the ticket screen. It seeds a domain state with the input ticket and an
 * empty Data, and exposes uiState as that state mapped through the state mapper. The view binds
 * uiState and dialogControl, and screenEvent names the screen for analytics.
 */
package com.solvodex.client.ui.my_trips_details.tour_ticket_details

import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.Services
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.v2.domain.repository.TourRepository

class TourTicketDetailsScreenPm(
    private val tourRepository: TourRepository,
    private val stateMapper: TourTicketDetailsScreenContract.StateMapper,
    inputData: TourTicketDetailsScreenContract.InputData,
    services: Services
) : BasePm<TourTicketDetailsScreenContract.InputData>(inputData, services),
    AnalyticsScreen {

    private val domainState = state(
        initialValue = TourTicketDetailsScreenContract.DomainState(
            ticket = inputData.ticket,
            tickets = Data()
        )
    )

    val dialogControl = dialogControl<Dialog.Model, Dialog.Result>()

    /**
     * This is recomputed on each domainState emission, so any change to the domain state reaches
     * the view only as a freshly mapped UI state.
     */
    val uiState = state {
        domainState.observable.map(stateMapper::mapState)
    }

    override val screenEvent get() = ScreenEvent("TourTickets")

    override fun onCreate() {
        super.onCreate()
    }
}
