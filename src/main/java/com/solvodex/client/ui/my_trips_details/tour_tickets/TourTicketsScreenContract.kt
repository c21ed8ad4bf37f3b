/*
 * Declares the data passed through the tour tickets screen: parcelable input holding a tourId, a
 * domain state around Data<TourModel>, and a UI state with toolbar texts and list items. The
 * mapper converts domain state into UI state and also builds the dialog model for a ticket list.
 */
package com.solvodex.client.ui.my_trips_details.tour_tickets

import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.IOData
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.TourModel
import com.solvodex.client.v2.domain.model.tour.TourTicket
import kotlinx.parcelize.Parcelize

interface TourTicketsScreenContract {

    @Parcelize
    data class InputData(
        val tourId: Long
    ) : IOData.Input

    /**
     * Holds either a list of tickets or one ticket under a single Parcel type; as value classes,
     * each wraps just that one value.
     */
    interface Parcel {

        @JvmInline
        value class MultipleTicketsParcel(
            val tickets: List<TourTicket>
        ) : Parcel

        @JvmInline
        value class SingleTicketParcel(
            val ticket: TourTicket
        ) : Parcel
    }

    data class DomainState(
        val model: Data<TourModel>
    ) : State.Domain

    data class UiState(
        val title: Text,
        val status: Text,
        val items: List<Item>
    ) : State.Ui

    interface StateMapper : ScreenStateMapper<DomainState, UiState> {
        /**
         * Builds a dialog model from the given tickets.
         */
        fun mapTicketsDialog(tickets: List<TourTicket>): Dialog.Model
    }
}
