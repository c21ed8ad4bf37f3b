package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parsed by UserLatestPositionDtoJsonAdapter; timestamp stays a raw string, and all three fields
 * are required.
 */
@JsonClass(generateAdapter = true)
data class UserLatestPositionDto(
	@Json(name = "timestamp") val timestamp: String,
	@Json(name = "latitude") val latitude: Double,
	@Json(name = "longitude") val longitude: Double
)
