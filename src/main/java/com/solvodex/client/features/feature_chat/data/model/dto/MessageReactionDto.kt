/*
 * Carries a single required emoji string, read from the JSON key emoji.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageReactionDto(
    @Json(name = "emoji")
    val emoji: String
)
