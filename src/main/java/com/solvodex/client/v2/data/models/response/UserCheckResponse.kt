/*
 * Holds the user-check reply: an optional token plus verified-email and "fake_email" flags, all
 * nullable.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCheckResponse(
    @Json(name = "token")
    val token: String?,

    @Json(name = "email_verified")
    val emailVerified: Boolean?,

    @Json(name = "fake_email")
    val isRestrictedLogin: Boolean?
)
