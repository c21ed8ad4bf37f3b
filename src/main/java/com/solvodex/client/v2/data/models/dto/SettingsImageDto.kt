/*
 * Pairs a required base string with the required allowed image constraints.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsImageDto(
    @Json(name = "base") val base: String,
    @Json(name = "allowed") val allowed: SettingsAllowedImageDto
)
