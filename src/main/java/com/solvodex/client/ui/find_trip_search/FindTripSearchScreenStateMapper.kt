/*
 * Turns the search domain state into the screen's UI state: a fixed title and description, a list
 * of selectable booking rows and the button flags. Rows are produced only when the search result
 * is Multiple. Each row marks the selected booking by comparing publicIds and carries its Booking
 * as the parcel, which the presentation model casts back on click. The button is shown once any
 * search result exists and is enabled only when a booking is also selected.
 */
package com.solvodex.client.ui.find_trip_search

import com.solvodex.client.R
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.ImageTransformations
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Size
import com.solvodex.client.uikit.Text
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.domain.model.CreateTourFromBookingRef

class FindTripSearchScreenStateMapper : FindTripSearchScreenContract.ScreenMapper {
    override fun mapState(domain: FindTripSearchScreenContract.DomainState) = FindTripSearchScreenContract.UiState(
        title = Text.Res(R.string.find_trip_search_result_screen_title),
        description = mapDescription(),
        items = mapContent(domain),
        buttonEnabled = mapButtonEnabled(domain),
        buttonVisible = mapButtonVisibility(domain),
    )

    private fun mapContent(domain: FindTripSearchScreenContract.DomainState): List<Item> {
        val searchResult = domain.searchResult
        // Any other result type, or null before the search completes, falls through to the empty
        // list.
        if (searchResult is CreateTourFromBookingRef.Multiple) {
            return searchResult.bookings.map { booking ->
                val checked = booking.publicId == domain.selectedBooking?.publicId
                // The id is the booking's publicId, and the parcel holds the booking itself for
                // the presentation model's click handling.
                RowTwoLinesItem(
                    id = booking.publicId,
                    startImage = RowTwoLinesItem.StartImage(
                        image = when (checked) {
                            // A checked row gets the filled selector and a bold title, an
                            // unchecked one the empty selector and default style. Both images are
                            // 24 by 24 dp, and the start image is not clickable on its own.
                            true -> ResourceImage(
                                R.drawable.ic_uikit_selector_selected,
                                transformations = ImageTransformations(size = Size(24.getDp(), 24.getDp()))
                            )
                            else -> ResourceImage(
                                R.drawable.ic_uikit_selector_empty,
                                transformations = ImageTransformations(size = Size(24.getDp(), 24.getDp()))
                            )
                        },
                        clickable = false
                    ),
                    title = RowTwoLinesItem.TitleModel.TextWithIcons(
                        text = Text.Raw(
                            booking.tourName, style = if (checked) Text.Style.Typeface.Bold else null
                        )
                    ),
                    tags = listOf(
                        TagItem(
                            id = "date",
                            value = Text.Time(
                                dateTime = booking.startDateTime,
                                format = Text.Time.Format.ShortDate,
                                style = Text.Style.Uppercase
                            ),
                            background = R.drawable.bg_uikit_blue_tag
                        ),
                        TagItem(
                            id = "time",
                            value = Text.Time(
                                dateTime = booking.startDateTime,
                                format = Text.Time.Format.ShortTime,
                                style = Text.Style.Uppercase
                            ),
                            background = R.drawable.bg_uikit_blue_tag
                        )
                    ),
                    parcel = booking
                )
            }
        }
        return emptyList()
    }

    private fun mapDescription() = Text.Res(R.string.find_trip_multi_result)

    /**
     * Example: a Multiple result with nothing selected gives a visible but disabled button. After
     * a row click sets selectedBooking, the button becomes enabled.
     */
    private fun mapButtonEnabled(domain: FindTripSearchScreenContract.DomainState) =
        domain.searchResult != null && domain.selectedBooking != null

    /**
     * Visibility depends only on a result being present, not on its type. So a non-Multiple result
     * shows the button with an empty list.
     */
    private fun mapButtonVisibility(domain: FindTripSearchScreenContract.DomainState) =
        domain.searchResult != null
}
