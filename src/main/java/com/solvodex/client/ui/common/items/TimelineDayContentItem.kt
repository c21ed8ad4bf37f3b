/*
 * Describes one timeline content row as an Item whose identity is its id, and reports which of its
 * displayed fields differ from another such row as a Payload of flags.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text

data class TimelineDayContentItem(
    val id: Any,
    val image: Image?,
    val subTitle: Text?,
    val body: Text?,
    val footer: Text?,
    val position: Position
) : Item {
    override val uniqueProperty: Any get() = id

    /**
     * Each flag is a plain equals check, so two rows that differ only in footer yield a Payload
     * with only footerChanged true; any other Item type gets the Item default instead.
     */
    override fun getChangePayload(other: Item): Any? {
        return if (other is TimelineDayContentItem) {
            Payload(
                imageChanged = image != other.image,
                subTitleChanged = subTitle != other.subTitle,
                bodyChanged = body != other.body,
                footerChanged = footer != other.footer,
                positionChanged = position != other.position
            )
        } else {
            super.getChangePayload(other)
        }
    }

    data class Payload(
        val imageChanged: Boolean,
        val subTitleChanged: Boolean,
        val bodyChanged: Boolean,
        val footerChanged: Boolean,
        val positionChanged: Boolean
    )

    data class LinkClicked(val link: String) : ItemEvent

    enum class Position {
        SINGLE, TOP, MIDDLE, BOTTOM
    }
}
