/*
 * Holds one authentication method; only backend is required, while name, domain and client_id may
 * be null or absent.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthMethodDto(
    @Json(name = "backend")
    val backend: String,
    @Json(name = "name")
    val name: String?,
    @Json(name = "domain")
    val domain: String?,
    @Json(name = "client_id")
    val clientId: String?,
)
