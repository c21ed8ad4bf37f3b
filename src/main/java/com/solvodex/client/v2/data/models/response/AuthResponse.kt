/*
 * Holds the authentication reply parsed by Moshi. Every field is nullable, so a reply that lacks
 * any key still parses, and callers must check each field themselves.
 */
package com.solvodex.client.v2.data.models.response

import com.solvodex.client.v2.data.models.dto.AuthMethodDto
import com.solvodex.client.v2.data.models.dto.SettingsDto
import com.solvodex.client.v2.data.models.dto.TourOperatorDto
import com.solvodex.client.v2.data.models.dto.UserDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResponse(
    @Json(name = "token") val token: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "always_allow_short_codes") val alwaysAllowShortCodes: Boolean?,
    @Json(name = "email_verified") val emailVerified: Boolean?,
    @Json(name = "fake_email") val isRestrictedLogin: Boolean?,
    @Json(name = "user") val user: UserDto?,
    @Json(name = "tour_operator") val tourOperator: TourOperatorDto?,
    @Json(name = "settings") val settings: SettingsDto?,
    @Json(name = "auth_methods") val authMethods: List<AuthMethodDto>?,
)
