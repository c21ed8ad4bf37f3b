/*
 * Closed set of parcelable image shapes, with Circle as its only case.
 */
package com.solvodex.client.uikit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ShapeTransformation : Parcelable {
    @Parcelize
    object Circle : ShapeTransformation
}
