/*
 * Holds a row of alternative items with its selected position and line flag. The nested
 * ItemSelected event carries one chosen Item.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent

data class MyTripAlternativesItem(
    val id: Any,
    val items: List<Item>,
    val selectedPosition: Int,
    val showLine: Boolean,
    val dayIndex: Int,
    val slotId: Long,
) : Item {
    override val uniqueProperty: Any get() = id
    data class ItemSelected(val item: Item) : ItemEvent

    override fun getChangePayload(other: Item): Any? =
        if (other is MyTripAlternativesItem) {
            // Items are compared with list equality, so the same equal elements in the same order
            // count as unchanged. Id, dayIndex and slotId are not compared, so a change in those
            // alone gives three false flags.
            Payload(
                itemsChanged = items != other.items,
                selectedPositionChanged = selectedPosition != other.selectedPosition,
                showLineChanged = showLine != other.showLine
            )
        } else {
            super.getChangePayload(other)
        }

    data class Payload(
        val itemsChanged: Boolean,
        val selectedPositionChanged: Boolean,
        val showLineChanged: Boolean
    )
}
