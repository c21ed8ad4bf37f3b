/*
 * Holds an optional list of participants read from the "participants" key.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantsDto(
    @Json(name = "participants")
    val participants: List<ParticipantDto>?
)
