package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
/**
 * Holds two non-null integer lists, which Moshi writes as JSON arrays under the keys tripflow and
 * request_booking.
 */
data class UpdateTourDetailsBody(
    @Json(
        name = "tripflow"
    )
    val tripflow: List<Int>,
    @Json(
        name = "request_booking"
    )
    val requestBooking: List<Int>
)
