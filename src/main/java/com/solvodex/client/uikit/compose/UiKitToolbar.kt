/*
 * Draws a fixed-height horizontal toolbar from optional parts: a tappable back icon, a leading
 * image, and a title with a subtitle stacked beside them. Each part is added only when its
 * argument is non-null, and its leading spacer goes with it. The text styles and colours are read
 * from UiKitTheme inside its block. The preview builds one toolbar with every part filled in.
 */
package com.solvodex.client.uikit.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.solvodex.client.R
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text

@Composable
fun UiKitToolbar(
    backImage: Image?,
    onBackClick: (() -> Unit)?,
    startImage: Image?,
    title: Text?,
    subTitle: Text?
) {
    UiKitTheme {
        // The height is fixed at 56dp and children are centred vertically, so the title and
        // subtitle share that height.
        Row(
            modifier = Modifier
                .height(56.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (backImage != null) {
                Spacer(modifier = Modifier.width(11.dp))
                // Remembering the interaction source keeps the same instance across recompositions
                // of this toolbar.
                val interactionSource = remember { MutableInteractionSource() }
                // The unbounded ripple has a 20dp radius, giving a 40dp circle that extends past
                // the 34dp icon box.
                val indication = rememberRipple(bounded = false, radius = 20.dp)
                // Because clickable comes before size and padding, the tap area is the full 34dp
                // box, while the image draws in 34 - 2×5 = 24dp. When onBackClick is null, tapping
                // still ripples but does nothing.
                UiKitImage(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = indication,
                            onClick = {
                                onBackClick?.invoke()
                            },
                        )
                        .size(34.dp)
                        .padding(5.dp),
                    image = backImage,
                )
            }
            if (startImage != null) {
                Spacer(modifier = Modifier.width(4.dp))
                UiKitImage(
                    modifier = Modifier.size(40.dp),
                    image = startImage,
                )
            }
            // With no images, the text starts 16dp from the edge. With both images it starts at 11
            // + 34 + 4 + 40 + 16 = 105dp.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (title != null) {
                    UiKitText(
                        style = UiKitTheme.typography.headline,
                        color = UiKitTheme.colors.dark,
                        text = title,
                    )
                }
                if (subTitle != null) {
                    UiKitText(
                        style = UiKitTheme.typography.body2,
                        color = UiKitTheme.colors.darkMedium,
                        text = subTitle,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun UiKitToolbarPreview() {
    // onBackClick is null here, so tapping the back arrow in the preview only shows the ripple.
    UiKitToolbar(
        backImage = ResourceImage(R.drawable.ic_uikit_arrow_left),
        onBackClick = null,
        startImage = ResourceImage(R.drawable.ic_uikit_chat_main_office),
        title = Text.Raw("Title"),
        subTitle = Text.Raw("SubTitle"),
    )
}
