/*
 * Draws a Material3 Text from a Text value, which is either a raw string or a string resource. It
 * can uppercase the text and limit it to one line.
 */
package com.solvodex.client.uikit.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.solvodex.client.uikit.Text

@Composable
fun UiKitText(
    modifier: Modifier = Modifier,
    style: TextStyle,
    color: Color,
    text: Text,
    textAllCaps: Boolean = false,
    singleLine: Boolean = false,
) {
    // Any Text subtype other than Raw and Res falls to else, so nothing is drawn for it.
    when (text) {
        is Text.Raw -> {
            val textValue = text.value

            Text(
                modifier = modifier,
                color = color,
                style = style,
                text = if (textAllCaps) textValue.uppercase() else textValue,
                maxLines = if (singleLine) 1 else Int.MAX_VALUE,
            )
        }

        is Text.Res -> {
            // stringResource reads the current configuration during composition, so the string
            // follows locale changes.
            val textValue = stringResource(text.value)

            Text(
                modifier = modifier,
                color = color,
                style = style,
                text = if (textAllCaps) textValue.uppercase() else textValue,
                maxLines = if (singleLine) 1 else Int.MAX_VALUE,
            )
        }
        else -> Unit
    }
}
