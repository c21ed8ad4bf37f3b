/*
 * Holds the five text styles the UI kit uses, such as the toolbar's headline and body2.
 */
package com.solvodex.client.uikit.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
data class UiKitTypography(
    val headline: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val subTitle1: TextStyle,
    val button: TextStyle,
)
