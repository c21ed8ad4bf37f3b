/*
 * Records a choice within a tag category: either no tag, which keeps only the category id, or one
 * specific tag. It is Parcelable so it can be passed in a Bundle.
 */
package com.solvodex.client.features.feature_check_in.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import kotlin.jvm.JvmInline

sealed interface CategorySelection : Parcelable {

    val categoryId: Long

    @JvmInline
    @Parcelize
    value class None(override val categoryId: Long) : CategorySelection

    @Parcelize
    data class Tag(
        override val categoryId: Long,
        val tag: CheckInTagCategory.Tag,
    ) : CategorySelection
}
