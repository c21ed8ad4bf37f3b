/*
 * Request body with a required email string and an optional free-form extra map.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeUserEmailBody(
    @Json(name = "email")
    val email: String,
    @Json(name = "extra")
    val extra: Map<String, Any>?)
