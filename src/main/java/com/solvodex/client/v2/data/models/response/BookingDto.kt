/*
 * Holds booking details read from JSON. All seven keys are required and non-null, tourLength is a
 * Long, and the start date-time and time zone stay unparsed strings.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingDto(
    @Json(name = "tour_name") val tourName: String,
    @Json(name = "tour_length") val tourLength: Long,
    @Json(name = "start_datetime") val startDateTime: String,
    @Json(name = "start_timezone") val startTimeZone: String,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "public_id") val publicId: String,
)
