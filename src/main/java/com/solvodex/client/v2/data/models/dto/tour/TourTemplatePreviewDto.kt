/*
 * Holds the summary fields of a tour template as read from JSON and implements SyncData. Each
 * property is bound to a snake_case JSON key through @Json, so some Kotlin names differ from their
 * keys, for example "length" maps to lengthSeconds and "start_timezone" maps to tourTimeZone.
 * Moshi code generation builds the adapter for this class. Non-null properties must be present in
 * the JSON, while nullable ones may be missing or null.
 */
package com.solvodex.client.v2.data.models.dto.tour

import com.solvodex.client.v2.data.models.dto.ImageDto
import com.solvodex.client.v2.data.models.dto.SyncData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TourTemplatePreviewDto(

    @Json(name = "id")
    val id: Long,

    @Json(name = "name")
    val name: String,

    @Json(name = "description")
    val description: String?,

    @Json(name = "length")
    val lengthSeconds: Int,

    @Json(name = "is_bespoke")
    val isBespoke: Boolean,

    @Json(name = "display_currency")
    val displayCurrency: Long?,

    @Json(name = "cover_image")
    val coverImage: ImageDto?,

    @Json(name = "location_sharing")
    val locationSharing: Int?,

    @Json(name = "kml_file")
    val kmlFile: String?,

    @Json(name = "start_timezone")
    val tourTimeZone: String?,

    @Json(name = "position_track_start_delta")
    val positionTrackStartDeltaSeconds: Int,

    @Json(name = "position_track_end_delta")
    val positionTrackEndDeltaSeconds: Int,

    @Json(name = "has_departures")
    val hasDepartures: Boolean?

) : SyncData
