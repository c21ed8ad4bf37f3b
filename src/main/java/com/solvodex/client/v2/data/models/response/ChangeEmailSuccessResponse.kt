/*
 * Holds the reply to a successful email change. The JSON key fake_email is read into
 * isRestrictedLogin, and every field may be null.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeEmailSuccessResponse(
    @Json(name = "message")
    val message: String?,
    @Json(name = "token")
    val token: String?,
    @Json(name = "email_verified")
    val emailVerified: Boolean?,
    @Json(name = "fake_email")
    val isRestrictedLogin: Boolean?
)
