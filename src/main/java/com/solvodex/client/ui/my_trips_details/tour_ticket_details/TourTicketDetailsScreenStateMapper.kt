/*
 * Builds the UI state from the ticket alone. The ticket label becomes raw title text, and the
 * ticket value becomes the content of a QR code image sized to the maximum width, with a loader
 * placeholder while it loads and no error placeholder.
 */
package com.solvodex.client.ui.my_trips_details.tour_ticket_details

import com.solvodex.client.R
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.image.Placeholder
import com.solvodex.client.uikit.image.QrCodeImage

class TourTicketDetailsScreenStateMapper(
    private val commonUiMapper: CommonUiMapper
) : TourTicketDetailsScreenContract.StateMapper {
    override fun mapState(domain: TourTicketDetailsScreenContract.DomainState): TourTicketDetailsScreenContract.UiState {
        // The tickets list in the domain state is not read here, so only the single ticket affects
        // the output.
        return TourTicketDetailsScreenContract.UiState(
            title = Text.Raw(domain.ticket.label),
            image = QrCodeImage(
                content = domain.ticket.value,
                size = QrCodeImage.Size.MaxWidth,
                domain.ticket.value,
                loadingPlaceholder = Placeholder.Loader(R.color.blue, 50, null),
                errorPlaceholder = null
            )
        )
    }
}
