package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json

/**
 * A pre-trip item of an itinerary; preTripItemId names the catalogue item.
 */
data class ItineraryPreTripItemDto(
    @Json(name = "item") val preTripItemId: Long?,
    @Json(name = "is_required") val isRequired: Boolean?,
    @Json(name = "sequence") val sequence: Int,
)
