/*
 * Holds a major, minor and patch version, each mapped to the JSON key of the same name.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLatestAppVersionDto(
	@Json(name = "major") val major: Long,
	@Json(name = "minor") val minor: Long,
	@Json(name = "patch") val patch: Long
)
