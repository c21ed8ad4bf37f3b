/*
 * Models a list entry that holds an optional overlay image and nested items, keyed by id, and
 * reports which of those two parts differ from another entry of the same type.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.uikit.Image

data class ImageSliderItem(
    val id: Any,
    val overlayImage: Image?,
    val items: List<Item>,
) : Item {
    override val uniqueProperty: Any get() = id

    data object OverlayImageClicked : ItemEvent

    data class Payload(
        val overlayImageChanged: Boolean,
        val itemsChanged: Boolean,
    )

    override fun getChangePayload(other: Item): Any? {
        /**
         * Any other item type falls back to the Item default payload.
         */
        return if (other is ImageSliderItem) {
            Payload(
                overlayImageChanged = overlayImage != other.overlayImage,
                itemsChanged = items != other.items,
            )
        } else super.getChangePayload(other)
    }
}
