/*
 * Shows a list of Items in a lazy vertical column, sending each one through UiKitListItem with a
 * shared event callback. A preview builds six sample RowItems.
 */
package com.solvodex.client.uikit.compose.list_item

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.solvodex.client.R
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text

@Composable
fun UiKitListItems(
    modifier: Modifier = Modifier,
    items: List<Item>,
    onItemEvent: (ItemEvent) -> Unit,
) {
    LazyColumn(modifier = modifier) {
        // No keys are given, so rows are tracked by their position in the list.
        items(items) {
            UiKitListItem(it, onItemEvent)
        }
    }
}

@Preview
@Composable
fun UiKitListItemsPreview() {
    val items = (0..5)
        .map {
            RowItem(
                it.toString(),
                if (it % 2 == 0) {
                    RowItem.StartImage(
                        ResourceImage(R.drawable.ic_uikit_selector_selected),
                        true
                    )
                } else {
                    null
                },
                Text.Raw("Text $it"),
                null,
                it < 5,
                null,
            )
        }
    // The preview ignores item events.
    UiKitListItems(items = items, onItemEvent = { })
}
