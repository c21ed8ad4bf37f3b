/*
 * Holds one popular entry's image and text, and reports which of the two differ from another
 * PopularItem so the list can rebind only those.
 */
package com.solvodex.client.ui.explore.screen.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text

data class PopularItem(
    override val uniqueProperty: Any,
    val image: Image,
    val text: Text,
    override val parcel: Any? = null,
) : Item, ParcelItem {
    /**
     * uniqueProperty and parcel are not compared, so the same image with new text gives
     * Payload(false, true).
     */
    override fun getChangePayload(other: Item): Any? = when (other) {
        is PopularItem -> Payload(
            imageChanged = image != other.image,
            textChanged = text != other.text,
        )
        else -> super.getChangePayload(other)
    }

    data class Payload(
        val imageChanged: Boolean,
        val textChanged: Boolean,
    )
}
