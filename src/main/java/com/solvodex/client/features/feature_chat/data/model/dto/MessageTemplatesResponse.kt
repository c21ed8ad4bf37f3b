package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer of client/chat/templated_chat_messages/; all three lists are required.
 */
@JsonClass(generateAdapter = true)
data class MessageTemplatesResponse(
    @Json(name = "templates")
    val templates: List<MessageTemplateDto>,
    @Json(name = "topics")
    val topics: List<MessageTemplateTopicDto>,
    @Json(name = "languages")
    val languages: List<MessageTemplateLanguageDto>,
)
