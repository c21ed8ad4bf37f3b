/*
 * Maps one search result, reading JSON key id into itinerary alongside a Double rank.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItinerarySearchResponse(
    @Json(name = "id") val itinerary: Long,
    @Json(name = "rank") val rank: Double,
)
