package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json

/**
 * A kind of pre-trip item; renderingType tells how its items are shown.
 */
data class PreTripItemTypeDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "rendering_type") val renderingType: Int,
)
