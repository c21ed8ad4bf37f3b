package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
/**
 * Holds four non-null values, host, idx, clientId and token, which Moshi maps to the JSON keys
 * host, idx, client_id and token.
 */
data class ExchangeTokenBody(
    @Json(
        name = "host"
    )
    val host: String,
    @Json(
        name = "idx"
    )
    val idx: Long,
    @Json(
        name = "client_id"
    )
    val clientId: String,
    @Json(
        name = "token"
    )
    val token: String
)
