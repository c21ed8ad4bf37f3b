/*
 * Wraps only an id, which serves as this item's unique property.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item

data class ActivityCardBigLoadingItem(
    val id: Any
) : Item {
    override val uniqueProperty: Any get() = id
}
