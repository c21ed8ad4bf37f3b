/*
 * Carries three nullable configuration values read from JSON, mapping snake_case keys through
 * @Json names and marked for a generated Moshi adapter.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigDto(
    @Json(name = "client_image_compression")
    val imageCompression: ImageCompressionDto?,
    @Json(name = "checkin_start_delta_minutes") val checkInStartDeltaMinutes: Int?,
    @Json(name = "checkin_end_delta_minutes") val checkInEndDeltaMinutes: Int?,
)
