/*
 * Moshi request body carrying a conversation identifier and an optional user id, which defaults to
 * null when the caller omits it.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateConversationBody(
    @Json(name = "conversation_identifier") val conversationId: String,
    @Json(name = "user_id") val userId: Long? = null
)
