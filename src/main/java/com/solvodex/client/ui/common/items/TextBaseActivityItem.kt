/*
 * Describes an expandable text row with a button and an optional line. Its identity comes from id,
 * and Payload reports changes field by field. ButtonClicked is an item event that carries the
 * row's parcel.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.uikit.Text

data class TextBaseActivityItem(
    val id: Any,
    val text: Text,
    val buttonText: String,
    val expanded: Boolean,
    val lineVisible: Boolean,
    val textMarginStart: Int,
    val parcel: Any
) : Item {
    override val uniqueProperty: Any get() = id

    override fun getChangePayload(other: Item): Any? =
        if (other is TextBaseActivityItem) {
            // parcel is not compared here, so two items that differ only in parcel give a payload
            // with all five flags false, although data class equality still treats them as
            // unequal.
            Payload(
                textChanged = text != other.text,
                buttonTextChanged = buttonText != other.buttonText,
                expandedChanged = expanded != other.expanded,
                lineVisibilityChanged = lineVisible != other.lineVisible,
                textMarginStartChanged = textMarginStart != other.textMarginStart
            )
        } else {
            super.getChangePayload(other)
        }

    data class ButtonClicked(val parcel: Any) : ItemEvent

    data class Payload(
        val textChanged: Boolean,
        val buttonTextChanged: Boolean,
        val expandedChanged: Boolean,
        val lineVisibilityChanged: Boolean,
        val textMarginStartChanged: Boolean
    )
}
