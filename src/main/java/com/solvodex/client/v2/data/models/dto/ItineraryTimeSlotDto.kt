package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A time slot of an itinerary day with its activities.
 */
@JsonClass(generateAdapter = true)
data class ItineraryTimeSlotDto(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val type: Int,
    @Json(name = "time") val time: String,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "footer") val footer: String?,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "timeline_type") val timelineType: Int?,
    @Json(name = "next_transport") val nextTransport: Int?,
    @Json(name = "transport_text") val transportText: String?,
    @Json(name = "order_by") val orderBy: Int?,
    @Json(name = "activities") val activities: List<ItineraryActivityDto>?,
)
