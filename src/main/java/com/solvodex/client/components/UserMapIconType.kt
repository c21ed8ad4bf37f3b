/*
 * Gives each kind of map user a color resource and a square icon size in pixels, which the
 * drawable reads.
 */
package com.solvodex.client.components

import androidx.annotation.ColorRes
import com.solvodex.client.R

enum class UserMapIconType(@ColorRes val color: Int, val size: Int) {

    SELF(color = R.color.colorUserMapIconSelf, size = 50),
    USER(color = R.color.colorUserMapIconUser, size = 50),
    GUIDE(color = R.color.colorUserMapIconGuide, size = 50)
}
