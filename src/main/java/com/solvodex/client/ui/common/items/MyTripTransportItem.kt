/*
 * Holds an optional image and a text for a transport row and, against another such item, reports
 * which of the two changed.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Image

data class MyTripTransportItem(
    val id: Any,
    val image: Image?,
    val text: String
) : Item {
    /**
     * Identity rests on id alone, so edits to image or text keep it unchanged.
     */
    override val uniqueProperty: Any get() = id
    data class Payload(
        val imageChanged: Boolean,
        val textChanged: Boolean
    )

    override fun getChangePayload(other: Item): Any? {
        return if (other !is MyTripTransportItem) {
            super.getChangePayload(other)
        } else {
            Payload(
                imageChanged = image != other.image,
                textChanged = text != other.text
            )
        }
    }
}
