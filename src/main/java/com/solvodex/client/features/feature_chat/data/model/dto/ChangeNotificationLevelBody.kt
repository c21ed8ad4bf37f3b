/*
 * Moshi request body pairing a user identity and a notification level string with a conversation
 * identifier and a channel identifier; both identifiers are nullable but have no defaults, so
 * callers must pass them explicitly.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeNotificationLevelBody(
    @Json(name = "user_identity") val userIdentity: String,
    @Json(name = "conversation_identifier") val conversationIdentifier: String?,
    @Json(name = "tour_channel_identifier") val channelIdentifier: String?,
    @Json(name = "notification_level") val notificationLevel: String
)
