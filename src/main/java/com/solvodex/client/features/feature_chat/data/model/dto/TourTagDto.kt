/*
 * Describes a tag with required id, name and category, plus an optional data object whose
 * friendly_name may itself be null.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TourTagDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "data")
    val data: Data?,
    @Json(name = "category")
    val category: String
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "friendly_name")
        val friendlyName: String?
    )
}
