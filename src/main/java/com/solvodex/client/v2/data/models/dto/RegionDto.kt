package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A catalogue region; countryIds name the countries it covers.
 */
@JsonClass(generateAdapter = true)
data class RegionDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "countries") val countryIds: List<Long>?,
    @Json(name = "card_arrangement") val cardArrangement: String,
    @Json(name = "sequence") val sequence: Int,
) : SyncData
