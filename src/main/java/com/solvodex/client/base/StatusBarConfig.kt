/*
 * Bundles the three status bar settings a screen asks for: whether content draws under the bar,
 * whether its icons are light, and a color resource for the bar, with five presets.
 */
package com.solvodex.client.base

import androidx.annotation.ColorRes
import com.solvodex.client.R

data class StatusBarConfig(
    val drawUnderStatusBar: Boolean,
    val lightIcons: Boolean,
    @ColorRes val statusBarColor: Int
) {
    companion object {
        val TRANSPARENT = StatusBarConfig(true, false, android.R.color.transparent)
        val TRANSPARENT_LIGHT = StatusBarConfig(true, true, android.R.color.transparent)
        /**
         * Draws under the bar like the transparent presets, but tints it with a color resource
         * instead of leaving it clear.
         */
        val SEMI_TRANSPARENT = StatusBarConfig(true, true, R.color.black_24)
        val WHITE = StatusBarConfig(false, false, android.R.color.white)
        val BLACK = StatusBarConfig(false, true, android.R.color.black)
    }
}
