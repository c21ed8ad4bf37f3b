/*
 * Declares the JSON shape of one emoji entry. Because every property is non-null, all four keys
 * must be present and non-null for parsing to succeed.
 */
package com.solvodex.client.features.feature_emoji_picker.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmojiModelDto(
    @Json(name = "emoji") val emoji: String,
    @Json(name = "description") val description: String,
    @Json(name = "group") val group: String,
    @Json(name = "keywords") val keywords: List<String>
)
