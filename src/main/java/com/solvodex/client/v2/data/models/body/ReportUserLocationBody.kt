package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
/**
 * Holds two non-null doubles, lat and lng, which Moshi maps to JSON keys of the same names.
 */
data class ReportUserLocationBody(
    @Json(
        name = "lat"
    )
    val lat: Double,
    @Json(
        name = "lng"
    )
    val lng: Double
)
