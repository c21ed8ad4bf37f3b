/*
 * Turns the picker's domain state into UI state. The title is the itinerary name, and the
 * description, date dropdown label and button text come from fixed string resources. Each
 * departure becomes one row. The row shows that departure's date and time as two uppercase tags
 * and carries a SelectDeparture parcel with the same LocalDateTime, so the event names the exact
 * departure shown. The continue button is enabled only while a departure is selected.
 */
package com.solvodex.client.ui.tour_departure_picker

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.ui.common.items.RowTagsItem
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreenContract.DomainState
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreenContract.Parcel
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreenContract.UiState
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.dropdown.DropdownModel

class TourDeparturePickerScreenMapper : ScreenStateMapper<DomainState, UiState> {

    /**
     * Builds the whole UiState from scratch on every call and keeps nothing between calls, so the
     * output depends only on the given domain state.
     */
    override fun mapState(domain: DomainState): UiState {
        return UiState(
            title = Text.Raw(domain.itineraryName),
            descriptionText = Text.Res(R.string.tour_departure_picker_description),
            dateModel = DropdownModel(
                null,
                value = Text.Res(R.string.tour_departure_picker_date),
                state = DropdownModel.State.REGULAR,
            ),
            items = domain.departures.mapIndexed { idx, departureTime ->
                val isSelected = departureTime == domain.selectedDeparture
                // The row id is the list index. For departures [10:00, 14:30] with
                // selectedDeparture 14:30, row 1 gets the selected icon and row 0 the empty one.
                // Selection is matched by equality, so two equal departures would both show as
                // selected. The start image itself is not clickable.
                RowTagsItem(
                    id = idx,
                    startImage = RowTagsItem.StartImage(
                        image = ResourceImage(if (isSelected) R.drawable.ic_uikit_selector_selected else R.drawable.ic_uikit_selector_empty),
                        clickable = false,
                    ),
                    tags = listOf(
                        TagItem(
                            id = "date",
                            value = Text.Time(
                                dateTime = departureTime.toDateTime(),
                                format = Text.Time.Format.ShortDate,
                                style = Text.Style.Uppercase,
                            ),
                            background = R.drawable.bg_uikit_blue_tag,
                        ),
                        TagItem(
                            id = "time",
                            value = Text.Time(
                                dateTime = departureTime.toDateTime(),
                                format = Text.Time.Format.ShortTime,
                                style = Text.Style.Uppercase,
                            ),
                            background = R.drawable.bg_uikit_blue_tag,
                        ),
                    ),
                    showDivider = true,
                    parcel = Parcel.SelectDeparture(departureTime),
                )
            },
            buttonText = Text.Res(R.string.button_continue),
            buttonEnabled = domain.selectedDeparture != null,
        )
    }
}
