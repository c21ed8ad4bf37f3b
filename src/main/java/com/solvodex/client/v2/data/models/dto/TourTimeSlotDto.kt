/*
 * Describes one time slot of a tour as read from JSON. Only id, type and time are non-nullable, so
 * those keys must be present and non-null. Every other field may be missing or null. timeline_type
 * is still mapped, but it is deprecated in favour of timeline_display.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TourTimeSlotDto(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val type: Int,
    @Json(name = "time") val time: String,
    @Json(name = "title") val title: String?,
    @Json(name = "transport_per_activity") val transportPerActivity: Boolean?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "footer") val footer: String?,
    @Json(name = "image") val image: ImageDto?,
    @Deprecated("Use timeline_display")
    @Json(name = "timeline_type") val timelineTypeId: Long?,
    @Json(name = "timeline_display") val timelineDisplay: Int?,
    @Json(name = "timeline_text") val timelineText: String?,
    @Json(name = "next_transport") val nextTransportTypeId: Long?,
    @Json(name = "transport_text") val transportText: String?,
    @Json(name = "order_by") val orderBy: Int?,
    @Json(name = "show_transport") val showTransport: Boolean?,
    @Json(name = "activities") val activities: List<TourActivityDto>?
)
