/*
 * Describes one emoji image entry with selection and clickability flags, an optional parcel and
 * optional margins. Its identity is id alone, and getChangePayload marks which of image, selection
 * and clickability differ from another entry.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.MarginItem
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.uikit.image.EmojiImage

data class EmojiImageItem(
    val id: Any,
    val image: EmojiImage,
    val isSelected: Boolean,
    val isClickable: Boolean,
    override val parcel: Any? = null,
    override val topRes: Int? = null,
    override val bottomRes: Int? = null,
    override val leftRes: Int? = null,
    override val rightRes: Int? = null
) : Item, ParcelItem, MarginItem {
    override val uniqueProperty: Any get() = id

    data class Payload(
        val imageChanged: Boolean,
        val selectedChanged: Boolean,
        val clickableChanged: Boolean
    )

    /**
     * Parcel and margins are not compared, so an entry that differs only there gets a payload with
     * every flag false.
     */
    override fun getChangePayload(other: Item): Any? = if (other is EmojiImageItem) {
        Payload(
            imageChanged = this.image != other.image,
            selectedChanged = this.isSelected != other.isSelected,
            clickableChanged = this.isClickable != other.isClickable,
        )
    } else {
        super<Item>.getChangePayload(other)
    }
}
