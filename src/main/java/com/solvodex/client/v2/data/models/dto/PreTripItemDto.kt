package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json

/**
 * A pre-trip item (text, link or document) of a given type.
 */
data class PreTripItemDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "pre_trip_item_type") val preTripItemTypeId: Long,
    @Json(name = "text") val text: String?,
    @Json(name = "link") val link: String?,
    @Json(name = "deep_link") val isDeepLink: Boolean,
)
