/*
 * Turns the domain state of the tour documents screen into its UiState with a fixed title and a
 * list of rows. Loaded content produces one clickable row per pre-trip item type, followed by an
 * optional tickets row. While loading with no content, placeholder rows are shown, and otherwise
 * the list is empty. Each row carries a parcel that the presentation model uses on click to choose
 * where to navigate.
 */
package com.solvodex.client.ui.my_trips_details.tour_documents

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreenContract.DomainState
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreenContract.PreTripItemParcel
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreenContract.TourTicketsParcel
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreenContract.UiState
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.TourModel

class TourDocumentsScreenStateMapper(
    private val commonUiMapper: CommonUiMapper,
) : ScreenStateMapper<DomainState, UiState> {

    override fun mapState(domain: DomainState) = UiState(
        title = Text.Res(R.string.tour_pre_trip_items),

        items = when {
            // Content is checked before loading, so rows already loaded stay visible even while
            // loading is true.
            domain.model.content != null -> mapItems(domain.model.content)
            domain.model.loading -> commonUiMapper.mapRowLoadings(LOADING_COUNT)
            else -> emptyList()
        }
    )

    /**
     * Rows keep the order of the tour's types, and the tickets row always comes last.
     */
    private fun mapItems(model: TourModel): List<Item> = buildList {
        model.tour.preTripItemTypes.forEach { type ->
            add(
                RowItem(
                    id = type.preTripItemTypeId,
                    text = Text.Raw(type.name),
                    endModel = RowItem.EndModel.Image(
                        image = ResourceImage(R.drawable.ic_uikit_arrow_right),
                        clickable = false,
                    ),
                    parcel = PreTripItemParcel(model.tour, type),
                )
            )
        }

        val tourTickets = model.tour.tourTickets
        // The tickets row appears only when the ticket list is neither null nor empty. Its id is
        // fixed because there is at most one such row.
        if (!tourTickets.isNullOrEmpty()) {
            add(
                RowItem(
                    id = "tour_tickets",
                    text = Text.Res(R.string.tour_tickets),
                    endModel = RowItem.EndModel.Image(
                        image = ResourceImage(R.drawable.ic_uikit_arrow_right),
                        clickable = false,
                    ),
                    parcel = TourTicketsParcel(model.tour.tourId),
                )
            )
        }
    }

    private companion object {
        /**
         * Number of placeholder rows shown while loading without content.
         */
        const val LOADING_COUNT = 5
    }
}
