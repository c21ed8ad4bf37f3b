/*
 * Models one list row: optional start image, text, an optional end part that is either text or an
 * image, and a divider flag. The id is its uniqueProperty, and getChangePayload reports which
 * visible parts differ between two rows.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem

data class RowItem(
    val id: Any,
    val startImage: StartImage? = null,
    val text: com.solvodex.client.uikit.Text,
    val endModel: EndModel? = null,
    val showDivider: Boolean = false,
    override val parcel: Any? = null
) : Item, ParcelItem {
    override val uniqueProperty: Any get() = id

    /**
     * Against another RowItem, returns a Payload with one flag per compared field. The id and
     * parcel are never compared. Any other Item falls back to Item's default.
     */
    override fun getChangePayload(other: Item): Any? =
        if (other is RowItem) {
            Payload(
                startImageChanged = startImage != other.startImage,
                textChanged = text != other.text,
                endModelChanged = endModel != other.endModel,
                showDividerChanged = showDivider != other.showDivider
            )
        } else {
            super<Item>.getChangePayload(other)
        }

    data class StartImage(val image: com.solvodex.client.uikit.Image, val clickable: Boolean)

    interface EndModel {
        data class Text(val text: com.solvodex.client.uikit.Text) : EndModel
        data class Image(val image: com.solvodex.client.uikit.Image, val clickable: Boolean) : EndModel
    }

    data class StartImageClicked(val parcel: Any?) : ItemEvent

    data class EndImageClicked(val parcel: Any?) : ItemEvent

    /**
     * A flag is true when that field differs between the two rows.
     */
    data class Payload(
        val startImageChanged: Boolean,
        val textChanged: Boolean,
        val endModelChanged: Boolean,
        val showDividerChanged: Boolean
    )
}
