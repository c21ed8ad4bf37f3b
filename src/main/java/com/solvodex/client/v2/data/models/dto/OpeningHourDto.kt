/*
 * Holds one opening-hours object: open_now is required, while periods and weekday_text may be
 * absent or null.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpeningHourDto(
    @Json(name = "open_now") val openNow: Boolean,
    @Json(name = "periods") val periods: List<PeriodDto>?,
    @Json(name = "weekday_text") val weekdayText: List<String>?
)
