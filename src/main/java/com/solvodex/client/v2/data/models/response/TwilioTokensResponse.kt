package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.Json

/**
 * Answer of the Twilio token request: the access token for Conversations and the identity it is for.
 */
data class TwilioTokensResponse(
    @Json(name = "token") val token: String,
    @Json(name = "identity") val identity: String
)
