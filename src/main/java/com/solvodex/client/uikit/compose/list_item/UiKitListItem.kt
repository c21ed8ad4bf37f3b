/*
 * Renders one list Item by choosing the Compose row composable that matches its runtime type,
 * forwarding the shared event callback unchanged.
 */
package com.solvodex.client.uikit.compose.list_item

import androidx.compose.runtime.Composable
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem

@Composable
fun UiKitListItem(item: Item, onItemEvent: (ItemEvent) -> Unit) {
    // Only RowItem and RowTwoLinesItem are handled; any other Item subtype throws during
    // composition.
    when (item) {
        is RowItem -> {
            UiKitRowItem(item, onItemEvent)
        }
        is RowTwoLinesItem -> {
            UiKitRowTwoLinesItem(item, onItemEvent)
        }
        else -> throw IllegalArgumentException("${item.javaClass} is not supported")
    }
}
