@file:JvmName("UiKitThemeKt")

package com.solvodex.client.uikit.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Fallback used outside a UiKitTheme: every style is TextStyle.Default. A static local makes reads
 * cheap, but any change to it recomposes the whole provided subtree.
 */
val LocalUiKitTypography = staticCompositionLocalOf<UiKitTypography> {
    UiKitTypography(
        style1 = TextStyle.Default,
        style2 = TextStyle.Default,
        style3 = TextStyle.Default,
        style4 = TextStyle.Default,
        style5 = TextStyle.Default,
    )
}

/**
 * Fallback colors are all Unspecified, so callers outside a UiKitTheme inherit whatever the
 * receiving component treats as unspecified.
 */
val LocalUiKitColors = staticCompositionLocalOf<UiKitColors> {
    UiKitColors(
        primary = Color.Unspecified,
        secondary = Color.Unspecified,
        white = Color.Unspecified,
        black = Color.Unspecified,
        red = Color.Unspecified,
        backgroundButton = Color.Unspecified,
        transparent = Color.Unspecified,
    )
}

@Composable
fun UiKitTheme(content: @Composable () -> Unit) {
    // These objects are rebuilt on every recomposition of UiKitTheme. If they stopped comparing
    // equal, the static locals would recompose all of the content.
    val typography = UiKitTypography(
        style1 = TextStyle(
            fontFamily = FontFamily.SansSerif,
            fontWeight = FontWeight.Medium,
            fontSize = 20.sp,
        ),
        style2 = TextStyle(
            fontFamily = FontFamily.SansSerif,
            fontSize = 16.sp,
        ),
        style3 = TextStyle(
            fontFamily = FontFamily.SansSerif,
            fontSize = 14.sp,
        ),
        style4 = TextStyle(
            fontFamily = FontFamily.SansSerif,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
        ),
        style5 = TextStyle(
            fontFamily = FontFamily.SansSerif,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
        ),
    )

    val colors = UiKitColors(
        primary = Color(0xFF202020),
        secondary = Color(0xFF626262),
        white = Color(0xFF999999),
        black = Color(0xFFD8D8D8),
        red = Color(0xFF007AFF),
        backgroundButton = Color.White,
        transparent = Color.Transparent,
    )

    // Both locals must be provided together so that content reads a consistent typography and
    // color set.
    CompositionLocalProvider(
        LocalUiKitTypography provides typography,
        LocalUiKitColors provides colors,

        content = content
    )
}
