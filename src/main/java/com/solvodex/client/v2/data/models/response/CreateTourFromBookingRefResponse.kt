/*
 * Holds a create-tour reply in which only status is required; error type, message, bookings and
 * the tour participant item may be absent or null.
 */
package com.solvodex.client.v2.data.models.response

import com.solvodex.client.v2.data.models.dto.tour.TourItemDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateTourFromBookingRefResponse(
    @Json(name = "status") val status: String,
    @Json(name = "type") val errorType: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "bookings") val bookings: List<BookingDto>?,
    @Json(name = "tour_participant") val tour: TourItemDto?
)
