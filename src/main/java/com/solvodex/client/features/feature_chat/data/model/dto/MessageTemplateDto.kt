/*
 * Holds a message template read from JSON; the keys language and topic fill languageCode and
 * topicId, and only topicId is nullable.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageTemplateDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "title")
    val title: String,
    @Json(name = "text")
    val text: String,
    @Json(name = "language")
    val languageCode: String,
    @Json(name = "topic")
    val topicId: Long?,
)
