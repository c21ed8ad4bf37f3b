/*
 * Holds the reply to adding a tour participant: a status string that can never be null, and a
 * type, message and participant item that may each be null.
 */
package com.solvodex.client.v2.data.models.response

import com.solvodex.client.v2.data.models.dto.tour.TourItemDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddParticipantResponse(
    @Json(name = "status") val status: String,
    @Json(name = "type") val type: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "tour_participant") val tourItem: TourItemDto?,
)
