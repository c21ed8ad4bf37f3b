/*
 * Describes a text avatar built from a name, a colour key and one of two sizes.
 */
package com.solvodex.client.uikit.image

import com.solvodex.client.uikit.Image
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarTextImage(
    val name: String,
    val colorKey: String,
    val size: Size,
) : Image {
    enum class Size {
        LARGE,
        REGULAR,
    }
}
