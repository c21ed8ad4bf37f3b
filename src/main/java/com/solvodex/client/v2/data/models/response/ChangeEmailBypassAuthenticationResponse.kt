/*
 * Holds the reply to a bypass email change: an optional token plus two optional flags read from
 * email_verified and fake_email.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeEmailBypassAuthenticationResponse(
    @Json(name = "token")
    val token: String?,
    @Json(name = "email_verified")
    val emailVerified: Boolean?,
    @Json(name = "fake_email")
    val fakeEmail: Boolean?,
)
