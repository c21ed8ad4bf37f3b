/*
 * Carries a booking number id, tour id and datetime string under snake_case JSON keys, none of
 * them nullable.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateTourFromBookingBody(
    @Json(name = "booking_number_id") val bookingNumberId: Long,
    @Json(name = "tour_id") val tourId: Long,
    @Json(name = "datetime") val datetime: String,
)
