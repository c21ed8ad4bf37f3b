/*
 * Models a label-and-text row with an optional divider and an untyped parcel, keyed by id. Against
 * another RowDetailsItem, the change payload flags which of the three shown fields differ.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text

data class RowDetailsItem(
    val id: Any,
    val label: Text,
    val text: Text,
    val showDivider: Boolean,
    val parcel: Any? = null,
) : Item {
    override val uniqueProperty: Any get() = id

    override fun getChangePayload(other: Item): Any? {
        return if (other is RowDetailsItem) {
            // The parcel is left out of the comparison, so a change only to parcel produces a
            // Payload with all three flags false.
            Payload(
                labelChanged = label != other.label,
                textChanged = text != other.text,
                showDividerChanged = showDivider != other.showDivider
            )
        } else {
            super.getChangePayload(other)
        }
    }

    data class Payload(
        val labelChanged: Boolean,
        val textChanged: Boolean,
        val showDividerChanged: Boolean
    )
}
