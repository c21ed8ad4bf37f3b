/*
 * Holds what BottomBarView renders: an optional title, an optional caption and two optional
 * buttons, each with a style resource and an enabled flag. ButtonEvent returns a button's id and
 * parcel to click listeners.
 */
package com.solvodex.client.uikit.bottom_bar

import androidx.annotation.StyleRes
import com.solvodex.client.uikit.Text

data class BottomBarModel(
    val title: String? = null,
    val caption: String? = null,
    val centerButton: Button? = null,
    val endButton: Button? = null,
) {
    data class Button(
        val id: Any?,
        val text: Text,
        @StyleRes val styleRes: Int,
        val enabled: Boolean,
        val parcel: Any?,
    )

    data class ButtonEvent(
        val id: Any?,
        val parcel: Any?,
    )
}
