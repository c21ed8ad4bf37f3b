/*
 * Declares the data that passes through the ticket screen: the ticket as parcelable input, a
 * domain state that holds it next to a Data wrapper of tickets, and the title and image the view
 * draws, which StateMapper derives from the domain state.
 */
package com.solvodex.client.ui.my_trips_details.tour_ticket_details

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.State
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.tour.TourTicket
import kotlinx.parcelize.Parcelize

interface TourTicketDetailsScreenContract {

    @Parcelize
    data class InputData(
        val ticket: TourTicket
    ) : IOData.Input

    data class DomainState(
        val ticket: TourTicket,
        val tickets: Data<List<TourTicket>>
    ) : State.Domain

    data class UiState(
        val title: Text,
        val image: Image
    ) : State.Ui


    interface StateMapper : ScreenStateMapper<DomainState, UiState>
}
