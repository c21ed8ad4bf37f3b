/*
 * Converts the domain title and text into the screen's UI state: a title string and a one-element
 * list holding an HTML body item.
 */
package com.solvodex.client.ui.my_trips_details.pre_trip_text

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.ui.common.items.BodyItem
import com.solvodex.client.ui.my_trips_details.pre_trip_text.PreTripTextScreenContract.DomainState
import com.solvodex.client.ui.my_trips_details.pre_trip_text.PreTripTextScreenContract.UiState
import com.solvodex.client.uikit.Text

class PreTripTextScreenStateMapper : ScreenStateMapper<DomainState, UiState> {

    /**
     * Nulls become empty strings: title null and text "<b>Hi</b>" give title "" and one Body1 item
     * with id "" that shows that HTML.
     */
    override fun mapState(domain: DomainState) = UiState(
        title = domain.title ?: "",
        items = listOf(
            BodyItem(
                id = domain.title ?: "",
                text = Text.Html(domain.text ?: ""),
                style = R.style.Body1
            )
        )
    )
}
