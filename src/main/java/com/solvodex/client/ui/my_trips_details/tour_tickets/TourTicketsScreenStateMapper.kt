/*
 * Builds the tour tickets screen's UI state from its domain state, and the dialog that lists
 * several tickets as one row per format. mapState shows ticket rows once content exists, shows
 * placeholder rows while loading, and shows nothing otherwise. mapItems groups tickets by ticketId
 * into one labelled row per group, and the row's parcel holds the lone ticket or the whole group.
 * mapTicketsDialog takes any ticket list and returns its rows sorted. The screen can hand it the
 * group carried by a MultipleTicketsParcel.
 */
package com.solvodex.client.ui.my_trips_details.tour_tickets

import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.my_trips_details.tour_tickets.TourTicketsScreenContract.Parcel.MultipleTicketsParcel
import com.solvodex.client.ui.my_trips_details.tour_tickets.TourTicketsScreenContract.Parcel.SingleTicketParcel
import com.solvodex.client.uikit.Text.Raw
import com.solvodex.client.uikit.Text.Res
import com.solvodex.client.v2.domain.model.TourModel
import com.solvodex.client.v2.domain.model.tour.TourTicket
import com.solvodex.client.v2.domain.model.tour.TourTicket.Format.FILE
import com.solvodex.client.v2.domain.model.tour.TourTicket.Format.PK_PASS_URL
import com.solvodex.client.v2.domain.model.tour.TourTicket.Format.QR_CODE
import com.solvodex.client.v2.domain.model.tour.TourTicket.Format.URL

class TourTicketsScreenStateMapper(
    private val commonUiMapper: CommonUiMapper
) : TourTicketsScreenContract.StateMapper {

    override fun mapState(
        domain: TourTicketsScreenContract.DomainState
    ): TourTicketsScreenContract.UiState {
        return TourTicketsScreenContract.UiState(
            title = Res(R.string.tour_tickets),
            status = Res(R.string.tour_tickets_available_offline),
            items = when {
                // Content is checked before loading, so if both are set the real rows show and the
                // placeholders do not.
                domain.model.content != null -> mapItems(domain.model.content)
                domain.model.loading -> commonUiMapper.mapRowLoadings(LOADING_COUNT)
                else -> emptyList()
            },
        )
    }

    /**
     * Each row's id is the ticket format, so two tickets of the same format in one list get the
     * same row id.
     */
    override fun mapTicketsDialog(tickets: List<TourTicket>): Dialog.Model {
        return Dialog.Model.Items(
            title = null,
            items = tickets
                .sortedWith(compareBy<TourTicket> { it.sequence }.thenBy { it.label })
                .map {
                    RowItem(
                        id = it.format,
                        text = when (it.format) {
                            QR_CODE -> Res(R.string.tour_tickets_action_open_qr_code)
                            PK_PASS_URL -> Res(R.string.tour_tickets_action_open_in_wallet)
                            URL -> Res(R.string.tour_tickets_action_visit_url)
                            FILE -> Res(R.string.tour_tickets_action_open_file)
                        },
                        showDivider = false,
                        parcel = SingleTicketParcel(it),
                    )
                },
        )
    }

    private fun mapItems(model: TourModel): List<Item> {
        // For example, tickets A(sequence 2), A(sequence 1) and B(sequence 0) form two groups.
        // Group A is shown by its sequence-1 ticket. B sorts first because 0 < 1, and A gets a
        // MultipleTicketsParcel with both A tickets. A null ticket list gives an empty list.
        return model.tour.tourTickets
            ?.groupBy { it.ticketId }
            ?.values
            ?.map { it.minBy { it.sequence } to it }
            ?.sortedWith(
                compareBy<Pair<TourTicket, List<TourTicket>>> { it.first.sequence }
                    .thenBy { it.first.label }
            )
            ?.map { (first, all) ->
                RowItem(
                    id = first.ticketId,
                    text = Raw(first.label),
                    showDivider = true,
                    parcel =
                        if (all.size == 1) {
                            SingleTicketParcel(first)
                        } else {
                            MultipleTicketsParcel(all)
                        }
                )
            }
            ?: emptyList()
    }

    private companion object {
        /**
         * The number of placeholder rows shown while loading.
         */
        const val LOADING_COUNT = 5
    }
}
