/*
 * Holds a compression rate and a maximum pixel width and height, bound to snake_case JSON keys
 * through the @Json names.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageCompressionDto(
    @Json(name = "compression_rate")
    val compressionRate: Double,
    @Json(name = "max_pixel_width")
    val maxPixelWidth: Int,
    @Json(name = "max_pixel_height")
    val maxPixelHeight: Int
)
