/*
 * Request body with one optional email string that defaults to null.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateMagicLinkBody(
    @Json(name = "email")
    val email: String? = null
)
