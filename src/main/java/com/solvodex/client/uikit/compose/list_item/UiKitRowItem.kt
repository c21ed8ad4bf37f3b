/*
 * Draws one full-width list row, 56 dp tall, from a RowItem and reports taps through onItemEvent.
 * A Box is the clickable area. Inside it a Row places an optional start image, the text and an
 * optional end image, all centred vertically. An optional divider sits at the bottom of the Box
 * and starts where the text starts. A preview draws one row with every optional part present.
 */
package com.solvodex.client.uikit.compose.list_item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.solvodex.client.R
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.compose.UiKitImage
import com.solvodex.client.uikit.compose.UiKitText
import com.solvodex.client.uikit.compose.UiKitTheme

@Composable
fun UiKitRowItem(item: RowItem, onItemEvent: (ItemEvent) -> Unit) {
    UiKitTheme {
        Box(
            modifier = Modifier
                .clickable {
                    // The click is on the Box, so taps on the spacers and on the end image also
                    // send ItemClicked with this item.
                    onItemEvent(ItemClicked(item))
                }
                .height(56.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                Modifier
                    .align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no start image, the 8 dp spacer and the 40 dp image are skipped and the
                // text starts 24 dp from the edge.
                if (item.startImage != null) {
                    Spacer(modifier = Modifier.width(8.dp))
                    // remember keeps the same interaction source across recompositions, so the
                    // ripple state survives redraws.
                    val interactionSource = remember { MutableInteractionSource() }
                    // The image's own clickable sits inside the row's clickable, so a tap on a
                    // clickable image sends StartImageClicked and not ItemClicked. The unbounded 20 dp
                    // ripple matches half of the 40 dp size.
                    UiKitImage(
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = rememberRipple(bounded = false, radius = 20.dp),
                                enabled = item.startImage.clickable,
                                onClick = { onItemEvent(RowItem.StartImageClicked(item)) }
                            )
                            .size(40.dp)
                            .padding(8.dp),
                        image = item.startImage.image
                    )
                }

                // This 24 dp gap appears again in the divider indent below, so a change here must
                // be made there too.
                Spacer(modifier = Modifier.width(24.dp))

                // weight(1F) gives the text all the width left after the fixed spacers and images,
                // which pushes the end image to the far edge.
                UiKitText(
                    modifier = Modifier
                        .weight(1F),
                    style = UiKitTheme.typography.body1,
                    color = UiKitTheme.colors.dark,
                    text = item.text
                )

                Spacer(modifier = Modifier.width(16.dp))
                // Only the Image end model draws anything. For any other end model, the row ends
                // with just the 16 dp spacer above.
                if (item.endModel is RowItem.EndModel.Image) {
                    UiKitImage(modifier = Modifier.size(24.dp), image = item.endModel.image)
                    Spacer(modifier = Modifier.width(16.dp))
                }
            }
            if (item.showDivider) {
                // The indent matches the text's start. With a start image it is 8 + 40 + 24 = 72
                // dp; without one it is 24 dp.
                val startIndentation = (if (item.startImage != null) 8.dp + 40.dp + 24.dp else 24.dp)
                // Bottom-start alignment inside the 56 dp Box draws the 1 dp line over the bottom
                // edge of the row, not below it.
                Divider(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = startIndentation),
                    thickness = 1.dp,
                    color = UiKitTheme.colors.divider
                )
            }
        }
    }
}

@Preview
@Composable
fun UiKitRowItemPreview() {
    // The start image is clickable, so the preview shows the unbounded ripple. onItemEvent does
    // nothing.
    UiKitRowItem(
        item = RowItem(
            id = "0",
            startImage = RowItem.StartImage(
                image = ResourceImage(R.drawable.ic_uikit_selector_selected),
                clickable = true
            ),
            text = Text.Raw("Text"),
            endModel = RowItem.EndModel.Image(
                image = ResourceImage(R.drawable.ic_uikit_arrow_right),
                clickable = false
            ),
            showDivider = true
        ),
        onItemEvent = {}
    )
}
