/*
 * Holds a prefix and a suffix string, read from and written to the JSON keys "p" and "s".
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageDto(
    @Json(name = "p")
    val prefix: String,
    @Json(name = "s")
    val suffix: String
)
