/*
 * Request body that pairs a scanned QR value with optional tags, serialized under the JSON keys
 * value and tags.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QrCodeCheckInBody(
    @Json(name = "value")
    val value: String,
    @Json(name = "tags")
    val tags: Map<String, List<Long>>?,
)
