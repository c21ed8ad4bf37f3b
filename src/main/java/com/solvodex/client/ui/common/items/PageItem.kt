/*
 * Wraps a list of child items under an id and reports whether that list differs from another
 * page's.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item

data class PageItem(
    val id: Any,
    val items: List<Item>
) : Item {
    override val uniqueProperty: Any get() = id
    data class Payload(
        val itemsChanged: Boolean,
    )

    override fun getChangePayload(other: Item): Any? {
        return if (other !is PageItem) {
            super.getChangePayload(other)
        } else {
            Payload(
                itemsChanged = items != other.items
            )
        }
    }
}
