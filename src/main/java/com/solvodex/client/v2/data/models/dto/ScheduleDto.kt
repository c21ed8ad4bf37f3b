/*
 * Holds a schedule's optional start, end and date strings plus a required enabled flag, read from
 * JSON.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleDto(
  @Json(name = "end") val end: String?,
  @Json(name = "dates") val dates: List<String>?,
  @Json(name = "start") val start: String?,
  @Json(name = "enabled") val enabled: Boolean
)
