package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json

/**
 * A means of transport between activities.
 */
data class TransportTypeDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "icon") val icon: ImageDto?,
    @Json(name = "source") val source: String?,
)
