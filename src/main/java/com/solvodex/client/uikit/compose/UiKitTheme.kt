/*
 * Gives the theme's current typography and colors, readable only from composable code.
 */
package com.solvodex.client.uikit.compose

import androidx.compose.runtime.Composable

object UiKitTheme {

    val typography
        @Composable
        get() = LocalUiKitTypography.current

    val colors
        @Composable
        get() = LocalUiKitColors.current
}
