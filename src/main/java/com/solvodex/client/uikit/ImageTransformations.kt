/*
 * Parcelable set of optional image transformations; each field stays null unless a caller sets it.
 */
package com.solvodex.client.uikit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageTransformations(
    val fitCenter: Boolean? = null,
    val adjustToBounds: Boolean? = null,
    val size: Size? = null,
    val shape: ShapeTransformation? = null
): Parcelable
