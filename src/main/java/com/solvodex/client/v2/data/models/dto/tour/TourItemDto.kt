/*
 * Holds one scheduled tour departure read from JSON: its id, the tour it belongs to, a start time
 * kept as a raw string, and optional pre-trip item and ticket lists; it is marked as SyncData.
 */
package com.solvodex.client.v2.data.models.dto.tour

import com.solvodex.client.v2.data.models.dto.SyncData
import com.solvodex.client.v2.data.models.dto.TourPreTripItemDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TourItemDto(
    @Json(name = "id") val id: Long,
    @Json(name = "tour_id") val tourTemplateId: Long,
    @Json(name = "start_datetime") val startDatetime: String,
    @Json(name = "pre_trip_items") val preTripItems: List<TourPreTripItemDto>?,
    @Json(name = "tickets") val tickets: List<TourTicketDto>?
) : SyncData
