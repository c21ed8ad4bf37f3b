/*
 * Groups the state types for a screen that searches by name and booking number: raw inputs with an
 * optional result, a field-less input marker, and the displayed form.
 */
package com.solvodex.client.ui.find_trip

import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.CreateTourFromBookingRef
import kotlinx.parcelize.Parcelize

interface FindTripScreenContract {

    data class DomainState(
        val name: String,
        val bookingNumber: String,
        val result: CreateTourFromBookingRef?,
    ) : State.Domain

    /**
     * An object with no fields, so the screen receives no input values.
     */
    @Parcelize
    object InputData : IOData.Input

    /**
     * A null searchError means no error text is shown.
     */
    data class UiState(
        val title: Text,
        val name: String,
        val bookingNumber: String,
        val searchError: Text?,
        val buttonEnabled: Boolean,
    ) : State.Ui
}
