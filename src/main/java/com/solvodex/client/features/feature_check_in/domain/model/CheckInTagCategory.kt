/*
 * Groups tags under one category, with check-in and boarding flags, tag-count limits and a
 * sequence value; only the nested Tag can be parcelled.
 */
package com.solvodex.client.features.feature_check_in.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class CheckInTagCategory(
    val category: Category,
    val checkIn: Boolean,
    val boarding: Boolean,
    val minTags: Int,
    val maxTags: Int,
    val sequence: Int,
    val tags: List<Tag>
) {
    data class Category(
        val id: Long,
        val code: String,
        val name: String
    )

    @Parcelize
    data class Tag(
        val id: Long,
        val name: String
    ) : Parcelable

    /**
     * Required whenever minTags is above zero, for example 1; maxTags plays no part in this check.
     */
    fun isRequired() = minTags > 0
}
