/*
 * Models one check-in tag category as it appears in JSON: the category itself, flags for check-in
 * and boarding, min and max tag counts, a sequence value and the list of tags. Each @Json name
 * maps a wire key such as min_tags to its property, and the nested Category and Tag types hold ids
 * and names.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckInTagCategoryDto(
    @Json(name = "category")
    val category: Category,
    @Json(name = "checkin")
    val checkIn: Boolean,
    @Json(name = "boarding")
    val boarding: Boolean,
    @Json(name = "min_tags")
    val minTags: Int,
    @Json(name = "max_tags")
    val maxTags: Int,
    @Json(name = "sequence")
    val sequence: Int,
    @Json(name = "tags")
    val tags: List<Tag>
) {
    @JsonClass(generateAdapter = true)
    data class Category(
        @Json(name = "id")
        val id: Long,
        @Json(name = "code")
        val code: String,
        @Json(name = "name")
        val name: String
    )

    @JsonClass(generateAdapter = true)
    data class Tag(
        @Json(name = "id")
        val id: Long,
        @Json(name = "name")
        val name: String
    )
}
