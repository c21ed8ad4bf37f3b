/*
 * Describes a UIKit image drawn from a resource, with an optional tint and transformations.
 */
package com.solvodex.client.uikit

import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResourceImage(
    val resId: ResId,
    val tintColor: Int? = null,
    override val transformations: ImageTransformations? = null
): Image, TransformableImage {

    /**
     * Wraps a raw drawable id in ResId.Value, so callers can write ResourceImage(R.drawable.x)
     * directly.
     */
    constructor(
        @DrawableRes
        drawable: Int,
        tintColor: Int? = null,
        transformations: ImageTransformations? = null
    ) : this(ResId.Value(drawable), tintColor, transformations)
}
