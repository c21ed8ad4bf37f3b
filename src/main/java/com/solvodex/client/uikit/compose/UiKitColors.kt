/*
 * Groups seven named colors; the action button uses blue, divider, white and darkDisabled.
 */
package com.solvodex.client.uikit.compose

import androidx.compose.ui.graphics.Color

data class UiKitColors(
    val dark: Color,
    val darkMedium: Color,
    val darkDisabled: Color,
    val divider: Color,
    val blue: Color,
    val white: Color,
    val transparent: Color,
)
