/*
 * Models a timeline day row as an Item keyed by id, whose text, optional number and end text,
 * position, style and size can each be compared against another row, with the differences reported
 * as a Payload of flags.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text

data class TimelineDayItem(
    val id: Any,
    val text: Text,
    val number: String? = null,
    val endText: String? = null,
    val position: Position,
    val style: Style,
    val size: Size = Size.REGULAR
) : Item {
    override val uniqueProperty: Any get() = id

    /**
     * Each flag is an equality check, so a row that changes from Size.REGULAR to Size.SMALL with
     * nothing else altered gives only sizeChanged true; values that are not TimelineDayItem get
     * the Item default.
     */
    override fun getChangePayload(other: Item): Any? {
        return if (other is TimelineDayItem) {
            Payload(
                textChanged = text != other.text,
                numberChanged = number != other.number,
                positionChanged = position != other.position,
                endTextChanged = endText != other.endText,
                styleChanged = style != other.style,
                sizeChanged = size != other.size
            )
        } else {
            super.getChangePayload(other)
        }
    }

    enum class Style {
        REGULAR, EXTENDED
    }

    enum class Position {
        SINGLE, TOP, MIDDLE, BOTTOM
    }

    enum class Size {
        REGULAR, SMALL
    }

    data class Payload(
        val textChanged: Boolean,
        val numberChanged: Boolean,
        val positionChanged: Boolean,
        val endTextChanged: Boolean,
        val styleChanged: Boolean,
        val sizeChanged: Boolean,
    )
}
