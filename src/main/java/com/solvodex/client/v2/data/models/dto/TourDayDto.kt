/*
 * Describes one tour day as JSON, with Moshi generating its adapter from the @Json key names.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id, day_span and sequence are non-null, so the generated adapter rejects payloads lacking
 * them. All other fields become null when absent.
 */
@JsonClass(generateAdapter = true)
data class TourDayDto(
    @Json(name = "id") val id: Long,
    @Json(name = "day_span") val daySpan: Int,
    @Json(name = "sequence") val sequence: Int,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "footer") val footer: String?,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "type") val type: Int?,
    @Json(name = "kml_file") val kmlFile: String?,
    @Json(name = "timeslots") val timeslots: List<TourTimeSlotDto>?
)
