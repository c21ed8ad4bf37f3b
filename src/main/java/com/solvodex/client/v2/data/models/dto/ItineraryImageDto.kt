package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO for an image attached to an itinerary.
 */
@JsonClass(generateAdapter = true)
data class ItineraryImageDto(
    @Json(name = "id") val id: Long,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "sequence") val sequence: Int,
    @Json(name = "caption") val caption: String?,
    @Json(name = "video_url") val videoUrl: String?,
)
