/*
 * Holds fit, width and height lists for allowed images; none of the three lists may be null.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsAllowedImageDto(
  @Json(name = "fit") val fit: List<String>,
  @Json(name = "width") val width: List<Int>,
  @Json(name = "height") val height: List<Int>
)
