/*
 * Turns a DomainState of pre-trip items into the screen's title and row list. Rows are sorted by
 * item id. Checkbox icons appear only for checkbox-list items, and arrows only for items that lead
 * somewhere. Each row carries its domain item as the parcel, so the presenter can cast it back
 * when a row is clicked.
 */
package com.solvodex.client.ui.my_trips_details.pre_trip

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.TourPreTripItem
import com.solvodex.client.v2.domain.model.enum_.RenderingType

class PreTripTypeScreenStateMapper :
    ScreenStateMapper<PreTripTypeScreenContract.DomainState, PreTripTypeScreenContract.UiState> {

    /**
     * The title comes from the first item in the order received, before sorting. Null or empty
     * content gives an empty title and no items.
     */
    override fun mapState(domain: PreTripTypeScreenContract.DomainState) =
        PreTripTypeScreenContract.UiState(
            title = domain.preTripItems.content?.firstOrNull()?.preTripItem?.preTripItemType?.name.orEmpty(),
            items = domain.preTripItems.content?.mapItems().orEmpty()
        )

    /**
     * Ascending id order, e.g. ids 7, 3, 5 become 3, 5, 7. The id is also reused as the row id.
     */
    private fun List<TourPreTripItem>.mapItems(): List<Item> = this
        .sortedBy { it.tourPreTripItemId }
        .map {
            RowItem(
                id = it.tourPreTripItemId,
                startImage = if (it.preTripItem.preTripItemType.renderingType == RenderingType.CHECKBOX_LIST) {
                    if (it.isChecked) {
                        RowItem.StartImage(
                            image = ResourceImage(R.drawable.ic_uikit_checkbox_on),
                            clickable = true
                        )
                    } else {
                        RowItem.StartImage(
                            image = ResourceImage(R.drawable.ic_uikit_checkbox_off),
                            clickable = true
                        )
                    }
                } else {
                    null
                },
                text = Text.Raw(it.preTripItem.name),
                endModel = with(it) {
                    // The arrow shows when text or link is non-empty, the same two cases the
                    // presenter navigates on. Otherwise endModel is null.
                    when {
                        !preTripItem.text.isNullOrEmpty() -> {
                            ResourceImage(R.drawable.ic_uikit_arrow_right)
                        }

                        !preTripItem.link.isNullOrEmpty() -> {
                            ResourceImage(R.drawable.ic_uikit_arrow_right)
                        }

                        else -> null
                    }?.let { RowItem.EndModel.Image(it, false) }
                },
                true,
                parcel = it
            )
        }
}
