package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.Json

/**
 * Read through the reflective Kotlin adapter, as no generated adapter exists for it.
 */
data class MessageTemplateTopicDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
)
