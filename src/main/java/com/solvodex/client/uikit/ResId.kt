/*
 * Refers to a drawable either by resource name or by numeric id, and can be parcelled.
 */
package com.solvodex.client.uikit

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

sealed interface ResId: Parcelable {

    @JvmInline
    @Parcelize
    value class ByName(val name: String): ResId

    @JvmInline
    @Parcelize
    value class Value(@DrawableRes val id: Int): ResId
}
