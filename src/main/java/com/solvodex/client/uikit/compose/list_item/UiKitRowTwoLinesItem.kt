/*
 * Draws a fixed 56dp list row from a RowTwoLinesItem, with an optional start icon, a title, an
 * optional second line, an optional end icon and an optional inset divider. Tapping the row sends
 * ItemClicked through onItemEvent. Tapping the start icon sends RowItem.StartImageClicked instead.
 * The preview at the end builds a sample item with every optional part set.
 */
package com.solvodex.client.uikit.compose.list_item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.compose.UiKitImage
import com.solvodex.client.uikit.compose.UiKitText
import com.solvodex.client.uikit.compose.UiKitTheme

@Composable
fun UiKitRowTwoLinesItem(
    item: RowTwoLinesItem,
    onItemEvent: (ItemEvent) -> Unit
) {
    UiKitTheme {
        // These sizes are shared by the row layout and the divider offset below, so changing one
        // moves both the content and the divider.
        val horizontalPadding = 16.dp
        val iconSize = 40.dp
        val textStartPadding = 14.dp

        // A Box is used so the divider can be aligned to the bottom edge on top of the vertically
        // centred row.
        Box(
            modifier = Modifier
                .clickable { onItemEvent(ItemClicked(item)) }
                .height(56.dp)
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no start image, the leading 16dp spacer is skipped as well, so the text
                // starts only textStartPadding from the edge.
                if (item.startImage != null) {
                    Spacer(Modifier.width(horizontalPadding))
                    // Remembering the source keeps the same interaction state across
                    // recompositions, so the ripple is not reset.
                    val imageInteractionSource = remember { MutableInteractionSource() }
                    // The icon has its own clickable, so a tap on it is handled here and does not
                    // reach the row's clickable. The ripple radius of 16 + 4 = 20dp is half the
                    // 40dp icon, so the unbounded circle matches the icon's size.
                    UiKitImage(
                        modifier = Modifier
                            .clickable(
                                interactionSource = imageInteractionSource,
                                indication = rememberRipple(
                                    bounded = false,
                                    radius = horizontalPadding + 4.dp
                                ),
                                onClick = {
                                    onItemEvent(RowItem.StartImageClicked(item))
                                }
                            )
                            .size(iconSize),
                        image = item.startImage.image
                    )
                }
                Spacer(Modifier.width(textStartPadding))
                // weight(1f) gives the text column all remaining width, which pushes the end icon
                // to the far edge.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    // Only a TextWithIcons title yields text. Any other title type renders
                    // Text.EMPTY, so the title line still takes up space.
                    UiKitText(
                        style = UiKitTheme.typography.subTitle1,
                        color = UiKitTheme.colors.dark,
                        text = (item.title as? RowTwoLinesItem.TitleModel.TextWithIcons)?.text
                            ?: Text.EMPTY
                    )
                    if (item.text != null) {
                        UiKitText(
                            style = UiKitTheme.typography.body2,
                            color = UiKitTheme.colors.darkMedium,
                            text = item.text.value
                        )
                    }
                }
                Spacer(Modifier.width(8.dp))
                // The value is copied to a local so that the is-check below can smart cast it.
                val endModel = item.endModel
                // Other end models draw nothing here, leaving only the 8dp spacer and no trailing
                // padding.
                if (endModel is RowTwoLinesItem.EndModel.Icon) {
                    UiKitImage(
                        modifier = Modifier.size(24.dp),
                        image = endModel.image
                    )
                    Spacer(Modifier.width(horizontalPadding))
                }
            }
            if (item.showDivider) {
                // This lines the divider up with the text start. With an icon the offset is 16 +
                // 40 + 14 = 70dp, and without one it is 14dp.
                val dividerStartOffset = if (item.startImage != null) {
                    horizontalPadding + iconSize + textStartPadding
                } else {
                    textStartPadding
                }
                Divider(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(
                            start = dividerStartOffset
                        ),
                    thickness = 1.dp,
                    color = UiKitTheme.colors.divider
                )
            }
        }
    }
}

@Preview
@Composable
fun UiKitRowTwoLinesItemPreview() {
    UiKitRowTwoLinesItem(
        item = RowTwoLinesItem(
            id = "0",
            startImage = RowTwoLinesItem.StartImage(
                ResourceImage(R.drawable.ic_uikit_selector_selected),
                false
            ),
            title = RowTwoLinesItem.TitleModel.TextWithIcons(Text.Raw("Title")),
            text = RowTwoLinesItem.TextModel(
                value = Text.Raw("Text")
            ),
            endModel = RowTwoLinesItem.EndModel.Icon(ResourceImage(R.drawable.ic_uikit_arrow_right), false),
            showDivider = true,
        ),
        onItemEvent = {}
    )
}
