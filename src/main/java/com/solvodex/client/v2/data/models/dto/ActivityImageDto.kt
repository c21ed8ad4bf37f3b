/*
 * Holds one image entry of an activity; id and sequence are required, while image, caption and
 * video URL may be null.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityImageDto(
    @Json(name = "id") val id: Long,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "sequence") val sequence: Int,
    @Json(name = "caption") val caption: String?,
    @Json(name = "video_url") val videoUrl: String?
)
