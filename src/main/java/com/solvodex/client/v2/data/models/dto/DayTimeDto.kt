package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A weekday and time of an opening period.
 */
@JsonClass(generateAdapter = true)
data class DayTimeDto(
    @Json(name = "day") val day: Int,
    @Json(name = "time") val time: String,
)
