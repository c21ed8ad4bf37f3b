/*
 * Models a response whose JSON array users becomes a required, non-null list of
 * TourParticipantDto.
 */
package com.solvodex.client.v2.data.models.response

import com.solvodex.client.v2.data.models.dto.TourParticipantDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TourUpdatesResponse(
    @Json(name = "users")
    val tourParticipants: List<TourParticipantDto>
)
