/*
 * Top-level response holding an optional list of participant groups under "results".
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantsResponse(
    @Json(name = "results")
    val results: List<ParticipantsDto>?
)
