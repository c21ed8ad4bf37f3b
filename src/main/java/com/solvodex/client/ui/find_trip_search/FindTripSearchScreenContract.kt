/*
 * Defines the data contract for the screen. InputData holds what the caller provides, DomainState
 * holds what the presentation model tracks, UiState holds what the screen renders, and
 * ScreenMapper turns each domain state into a UI state.
 */
package com.solvodex.client.ui.find_trip_search

import com.solvodex.client.base.IOData
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.Booking
import com.solvodex.client.v2.domain.model.CreateTourFromBookingRef
import kotlinx.parcelize.Parcelize

interface FindTripSearchScreenContract {

    @Parcelize
    data class InputData(val name: String, val bookingNumber: String) : IOData.Input

    /**
     * Both fields can be null, so a mapper must be able to build a UI state when no booking or no
     * search result is present.
     */
    data class DomainState(
        val selectedBooking: Booking?,
        val searchResult: CreateTourFromBookingRef?
    ) : State.Domain

    data class UiState(
        val title: Text,
        val description: Text,
        val items: List<Item>,
        val buttonEnabled: Boolean,
        val buttonVisible: Boolean
    ) : State.Ui

    interface ScreenMapper : ScreenStateMapper<DomainState, UiState>
}
