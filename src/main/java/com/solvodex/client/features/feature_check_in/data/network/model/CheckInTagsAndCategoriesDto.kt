/*
 * Describes the check-in tags response: a required status string and a "data" object that may be
 * absent or null.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckInTagsAndCategoriesDto(
    @Json(name = "status")
    val status: String,
    @Json(name = "data")
    val data: Data?
) {
    /**
     * Every field of Data is non-nullable, so its adapter rejects a missing or null member.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "id")
        val id: Long,
        @Json(name = "name")
        val name: String,
        @Json(name = "departure")
        val departure: String,
        @Json(name = "tag_categories")
        val tagCategories: List<CheckInTagCategoryDto>
    )
}
