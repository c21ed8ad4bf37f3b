/*
 * Defines the composition locals for typography and colors, and the theme composable that fills
 * them. UiKitTheme builds one UiKitTypography and one UiKitColors and provides both to its
 * content, where UiKitTheme.typography and UiKitTheme.colors read them. Code outside any
 * UiKitTheme gets the fallback values: default text styles and unspecified colors.
 */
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
 * This is a static local, so a new provided value recomposes the whole provided subtree instead of
 * tracking single readers.
 */
val LocalUiKitTypography = staticCompositionLocalOf<UiKitTypography> {
    UiKitTypography(
        headline = TextStyle.Default,
        body1 = TextStyle.Default,
        body2 = TextStyle.Default,
        subTitle1 = TextStyle.Default,
        button = TextStyle.Default,
    )
}

/**
 * With Unspecified colors, a Text falls back to its style or content color rather than a fixed
 * theme color.
 */
val LocalUiKitColors = staticCompositionLocalOf<UiKitColors> {
    UiKitColors(
        dark = Color.Unspecified,
        darkMedium = Color.Unspecified,
        darkDisabled = Color.Unspecified,
        divider = Color.Unspecified,
        blue = Color.Unspecified,
        white = Color.Unspecified,
        transparent = Color.Unspecified,
    )
}

@Composable
fun UiKitTheme(content: @Composable () -> Unit) {
    // The typography is rebuilt on every recomposition of UiKitTheme, but each build holds equal
    // values.
    val typography = UiKitTypography(
        headline = TextStyle(
            fontFamily = FontFamily.SansSerif,
            fontWeight = FontWeight.Medium,
            fontSize = 20.sp,
        ),
        body1 = TextStyle(
            fontFamily = FontFamily.SansSerif,
            fontSize = 16.sp,
        ),
        body2 = TextStyle(
            fontFamily = FontFamily.SansSerif,
            fontSize = 14.sp,
        ),
        subTitle1 = TextStyle(
            fontFamily = FontFamily.SansSerif,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
        ),
        button = TextStyle(
            fontFamily = FontFamily.SansSerif,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
        ),
    )

    // Each literal is an ARGB value with a full-opacity alpha byte.
    val colors = UiKitColors(
        dark = Color(0xFF202020),
        darkMedium = Color(0xFF626262),
        darkDisabled = Color(0xFF999999),
        divider = Color(0xFFD8D8D8),
        blue = Color(0xFF007AFF),
        white = Color.White,
        transparent = Color.Transparent,
    )

    // Both locals are provided in one call, so content always sees typography and colors from the
    // same theme.
    CompositionLocalProvider(
        LocalUiKitTypography provides typography,
        LocalUiKitColors provides colors,

        content = content
    )
}
