/*
 * Holds one day read from JSON. Its id, day span and sequence are required numbers. Its texts,
 * image and list of ItineraryTimeSlotDto entries may each be absent or null.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItineraryDayDto(
    @Json(name = "id") val id: Long,
    @Json(name = "day_span") val daySpan: Int,
    @Json(name = "sequence") val sequence: Int,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "footer") val footer: String?,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "timeslots") val timeslots: List<ItineraryTimeSlotDto>?
)
