/*
 * Describes a bar of emoji entries with an optional plus-action parcel and optional margins; its
 * identity is id alone.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.MarginItem

data class EmojisBarItem(
    val id: Any,
    val images: List<EmojiImageItem>,
    val plusActionParcel: Any?,
    override val topRes: Int? = null,
    override val bottomRes: Int? = null,
    override val leftRes: Int? = null,
    override val rightRes: Int? = null
) : Item, MarginItem {
    override val uniqueProperty: Any get() = id

    data class Payload(
        val imagesChanged: Boolean
    )

    /**
     * Compares only images, using list and data-class equality, so changes to plusActionParcel or
     * margins give imagesChanged false.
     */
    override fun getChangePayload(other: Item): Any? = if (other is EmojisBarItem) {
        Payload(
            imagesChanged = this.images != other.images,
        )
    } else {
        super<Item>.getChangePayload(other)
    }

    /**
     * Event carrying the plus-action parcel, kept as a bare value where the wrapper can be
     * inlined.
     */
    @JvmInline
    value class PlusClickedEvent(val parcel: Any?) : ItemEvent
}
