/*
 * Renders a debug screen for choosing an endpoint as a single column: a toolbar with a back arrow
 * and title, a list of items, and an action button beneath it. Every piece of content comes from
 * UiState, and each user action is passed out through a callback, so the composable keeps no state
 * of its own. A preview function drives it with sample data.
 */
package com.solvodex.client.features.feature_debug.ui.endpoint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.solvodex.client.R
import com.solvodex.client.features.feature_debug.ui.endpoint.DebugEndpointScreenContract.UiState
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.compose.UiKitActionButton
import com.solvodex.client.uikit.compose.UiKitToolbar
import com.solvodex.client.uikit.compose.list_item.UiKitListItems

/**
 * Stateless screen: the caller owns uiState and decides what the back, item and button events do.
 */
@Composable
fun DebugEndpointScreenComposable(
    uiState: UiState,
    onBackClick: () -> Unit,
    onItemEvent: (ItemEvent) -> Unit,
    onButtonClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        UiKitToolbar(
            backImage = ResourceImage(R.drawable.ic_uikit_arrow_left),
            onBackClick = onBackClick,
            null,
            title = uiState.title,
            null,
        )
        // weight(1f) gives the list all the height left after the toolbar and button, which keeps
        // the button at the bottom of the column.
        UiKitListItems(
            modifier = Modifier.Companion.weight(1f),
            items = uiState.items,
            onItemEvent = onItemEvent,
        )
        // Padding is applied only at the start, end and bottom, so the button sits directly under
        // the list with no gap above it.
        UiKitActionButton(
            modifier = Modifier.Companion.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
            onClick = onButtonClick,
            text = uiState.button,
            enabled = uiState.buttonEnabled
        )
    }
}

/**
 * Preview that supplies two identical rows and an enabled button, so the layout can be checked
 * without a running state holder.
 */
@Composable
@Preview
fun DebugEndpointScreenComposablePreview() {
    DebugEndpointScreenComposable(
        uiState = UiState(
            title = Text.Raw("Debug menu"),

            items = buildList {
                repeat(2) {
                    add(
                        RowItem(
                            id = "0",
                            null,
                            text = Text.Raw("Endpoint"),
                            null,
                            false,
                            null
                        )
                    )
                }
            },
            button = Text.Raw("Button"),
            buttonEnabled = true
        ),
        onBackClick = {},
        onItemEvent = {},
        onButtonClick = {}
    )
}
