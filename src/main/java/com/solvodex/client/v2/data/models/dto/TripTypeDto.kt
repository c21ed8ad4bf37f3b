package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json

/**
 * A trip type of the catalogue.
 */
data class TripTypeDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "description") val description: String?,
    @Json(name = "sequence") val sequence: Int?,
) : SyncData
