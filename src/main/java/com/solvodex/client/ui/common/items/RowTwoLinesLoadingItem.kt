/*
 * Models a row identified only by its id, holding no other data.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item

data class RowTwoLinesLoadingItem(
    val id: Any
) : Item {
    override val uniqueProperty: Any get() = id
}
