/*
 * Models a response that holds one required string read from the JSON key status.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportUserLocationResponse(
    @Json(name = "status")
    val status: String
)
