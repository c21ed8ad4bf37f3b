/*
 * Builds the find-trip UI state from the domain state: it copies the two fields, sets a fixed
 * title and shows error text only for a NotFound result.
 */
package com.solvodex.client.ui.find_trip

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.CreateTourFromBookingRef

class FindTripStateMapper : ScreenStateMapper<FindTripScreenContract.DomainState, FindTripScreenContract.UiState> {
    /**
     * The button is enabled only when both fields are non-blank after trimming, so a name of "  "
     * with any booking number gives false.
     */
    override fun mapState(domain: FindTripScreenContract.DomainState) = FindTripScreenContract.UiState(
        title = Text.Res(R.string.find_trip_screen_title),
        name = domain.name,
        bookingNumber = domain.bookingNumber,
        searchError = when (domain.result) {
            is CreateTourFromBookingRef.NotFound -> Text.Res(R.string.find_trip_not_found_text)
            else -> null
        },
        buttonEnabled = domain.name.trim().isNotEmpty() && domain.bookingNumber.trim().isNotEmpty(),
    )
}
