/*
 * Declares the departure picker screen's data types. The input carries the itinerary id, its name
 * and its departures as strings. The output returns one departure string. The domain state keeps
 * departures as LocalDateTime values plus the chosen date and departure, and the mapper turns it
 * into UI state. Parcel values are the events that rows and controls send back.
 */
package com.solvodex.client.ui.tour_departure_picker

import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.dropdown.DropdownModel
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

interface TourDeparturePickerScreenContract {

    @Parcelize
    data class InputData(
        val itineraryId: Long,
        val itineraryName: String,
        val departures: List<String>,
    ) : IOData.Input

    data class Output(val departure: String)

    /**
     * selectedDeparture is null until the user picks a row; the mapper keeps the continue button
     * disabled while it is null.
     */
    data class DomainState(
        val itineraryName: String,
        val departures: List<LocalDateTime>,
        val selectedDate: DateTime,
        val selectedDeparture: LocalDateTime?,
    ) : State.Domain

    data class UiState(
        val title: Text,
        val descriptionText: Text,
        val dateModel: DropdownModel,
        val items: List<Item>,
        val buttonText: Text,
        val buttonEnabled: Boolean,
    ) : State.Ui

    /**
     * Each value class wraps exactly one value, so SelectDeparture and DateSelected carry only the
     * chosen departure or date.
     */
    interface Parcel {
        @JvmInline
        value class SelectDeparture(val departure: LocalDateTime) : Parcel

        data object SelectDate : Parcel

        @JvmInline
        value class DateSelected(val date: DateTime) : Parcel

        data object Continue : Parcel
    }

    data class CalendarModel(
        val min: DateTime,
        val max: DateTime,
        val selected: DateTime,
    )
}
