/*
 * Draws a full-width, 44 dp tall elevated button inside UiKitTheme, taking its container colors,
 * label style and label color from the theme, and a preview shows it disabled.
 */
package com.solvodex.client.uikit.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvodex.client.uikit.Text

/**
 * The caller's modifier comes first in the chain, and the fixed full width and 44 dp height are
 * appended after it.
 */
@Composable
fun UiKitActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    text: Text
) = UiKitTheme {
    // When disabled, the container switches to the divider color and elevation drops to 0 dp;
    // pressed, focused or hovered raise it from 2 to 6 dp.
    ElevatedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = UiKitTheme.colors.blue,
            disabledContainerColor = UiKitTheme.colors.divider,
        ),
        elevation = ButtonDefaults.elevatedButtonElevation(
            defaultElevation = 2.dp,
            pressedElevation = 6.dp,
            focusedElevation = 6.dp,
            hoveredElevation = 6.dp,
            disabledElevation = 0.dp,
        )
    ) {
        // The label color is set here from enabled: white when enabled, darkDisabled when not;
        // singleLine keeps the text within the fixed height.
        UiKitText(
            style = UiKitTheme.typography.button,
            color = if (enabled) UiKitTheme.colors.white else UiKitTheme.colors.darkDisabled,
            text = text,
            singleLine = true,
        )
    }
}

/**
 * enabled is false, so the preview shows the divider container with the darkDisabled label.
 */
@UiKitPreview
@Composable
fun UiKitActionButtonPreview() = UiKitActionButton(
    onClick = {},
    enabled = false,
    text = Text.Raw("Button")
)
