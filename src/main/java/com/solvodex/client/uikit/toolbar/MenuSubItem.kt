/*
 * A list entry with a title, an optional description and an opaque parcel, which can report which
 * shown fields differ from another entry.
 */
package com.solvodex.client.uikit.toolbar

import com.solvodex.client.items.Item

data class MenuSubItem(
    override val uniqueProperty: Any,
    val text: String,
    val description: String?,
    val parcel: Any
) : Item {

    /**
     * Neither uniqueProperty nor parcel is compared, so two entries that differ only in parcel
     * give Payload(false, false). Entries of other Item types fall back to the Item default.
     */
    override fun getChangePayload(other: Item): Any? = if (other is MenuSubItem) {
        Payload(
            textChanged = text != other.text,
            descriptionChanged = description != other.description
        )

    } else {
        super.getChangePayload(other)
    }

    override fun areItemsTheSame(item: Item): Boolean {
        return super.areItemsTheSame(item)
    }

    data class Payload(
        val textChanged: Boolean,
        val descriptionChanged: Boolean
    )
}
