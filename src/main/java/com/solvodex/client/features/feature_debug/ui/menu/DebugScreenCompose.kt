/*
 * Renders the debug menu screen from a UiState: a toolbar showing a back arrow and the state's
 * title sits above a list of the state's items. The composable holds no state of its own and
 * handles nothing itself; back presses and item events go out through the two callbacks. A preview
 * shows it with a sample two-row state.
 */
package com.solvodex.client.features.feature_debug.ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.solvodex.client.R
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.compose.UiKitToolbar
import com.solvodex.client.uikit.compose.list_item.UiKitListItems

@Composable
fun DebugScreenComposable(
    uiState: DebugScreenContract.UiState,
    onBackClick: () -> Unit,
    onItemEvent: (ItemEvent) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Arguments are passed by position: the arrow image is paired with onBackClick, the title
        // comes from uiState, and null goes to the remaining two parameters.
        UiKitToolbar(
            ResourceImage(R.drawable.ic_uikit_arrow_left),
            onBackClick,
            null,
            uiState.title,
            null
        )
        UiKitListItems(
            modifier = Modifier.weight(1f),
            items = uiState.items,
            onItemEvent = onItemEvent
        )
    }
}

@Composable
@Preview(showBackground = true)
fun DebugScreenComposablePreview() {
    DebugScreenComposable(
        uiState = DebugScreenContract.UiState(
            title = Text.Raw("Debug menu"),
            items = (0..1).map {
                RowItem(
                    "0",
                    null,
                    Text.Raw("Endpoint"),
                    null,
                    false,
                    null
                )
            }
        ),
        onBackClick = {},
        onItemEvent = {}
    )
}
