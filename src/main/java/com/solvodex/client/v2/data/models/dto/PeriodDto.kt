/*
 * Holds one period as optional open and close lists of DayTimeDto, and either list may be null.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PeriodDto(
    @Json(name = "open") val open: List<DayTimeDto>?,
    @Json(name = "close") val close: List<DayTimeDto>?
)
