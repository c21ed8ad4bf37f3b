/*
 * Holds one update record read from JSON; all five keys are required and non-null, so an absent
 * key or a null fails parsing.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseUpdateResponse(
    @Json(name = "version")
    val version: Long,
    @Json(name = "type")
    val type: String,
    @Json(name = "id")
    val id: Long,
    @Json(name = "action")
    val action: Int,
    @Json(name = "enum")
    val enum: Int,
)
