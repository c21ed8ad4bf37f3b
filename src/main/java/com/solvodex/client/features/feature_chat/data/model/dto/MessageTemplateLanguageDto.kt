package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.Json

/**
 * Read through the reflective Kotlin adapter, as no generated adapter exists for it.
 */
data class MessageTemplateLanguageDto(
    @Json(name = "code")
    val code: String,
    @Json(name = "name")
    val name: String,
)
