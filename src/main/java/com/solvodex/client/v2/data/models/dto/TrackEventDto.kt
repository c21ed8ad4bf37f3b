/*
 * Holds one tracking event for JSON. event and screen are required, the other seven may be null,
 * and each @Json name maps a snake_case key to its property.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With this annotation, Moshi uses TrackEventDtoJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class TrackEventDto(
    @Json(name = "event") val event: Long,
    @Json(name = "screen") val screen: String,
    @Json(name = "previous_screen") val previousScreen: String?,
    @Json(name = "ts") val ts: String?,
    @Json(name = "tour") val tourId: Long?,
    @Json(name = "itinerary_group") val itineraryGroupId: Long?,
    @Json(name = "trip_flow") val tripFlowId: Long?,
    @Json(name = "user_trip_flow") val userTripFlowId: Long?,
    @Json(name = "url") val url: String?,
)
