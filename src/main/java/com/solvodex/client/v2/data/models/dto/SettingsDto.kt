/*
 * Holds a required phone_prefix string plus optional google_maps_key and images values, which
 * SettingsDtoJsonAdapter reads and writes.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsDto(
    @Json(name = "phone_prefix") val phonePrefix: String,
    @Json(name = "google_maps_key") val googleMapsKey: String?,
    @Json(name = "images") val images: SettingsImageDto?
)
