/*
 * Defines an Item with only an id, which is also its uniqueProperty.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item

data class RowLoadingItem(
    val id: Any,
) : Item {
    override val uniqueProperty: Any get() = id
}
