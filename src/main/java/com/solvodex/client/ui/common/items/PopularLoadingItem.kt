/*
 * Marks a loading placeholder whose only data and identity is its id.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item

data class PopularLoadingItem(
    val id: Any
) : Item {
    override val uniqueProperty: Any get() = id
}
