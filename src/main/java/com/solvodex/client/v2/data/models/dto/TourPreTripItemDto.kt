/*
 * Holds one pre-trip checklist entry, with the JSON key "item" mapped to preTripItemId. All five
 * properties are non-null without defaults, so each key is required.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TourPreTripItemDto(
    @Json(name = "id") val id: Long,
    @Json(name = "item") val preTripItemId: Long,
    @Json(name = "sequence") val sequence: Int,
    @Json(name = "is_required") val isRequired: Boolean,
    @Json(name = "is_checked") val isChecked: Boolean
)
