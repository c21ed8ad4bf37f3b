/*
 * Models a response whose token is required, while user, tour_operator and settings may be null or
 * absent. Each Json annotation maps a snake_case key to a property.
 */
package com.solvodex.client.v2.data.models.response

import com.solvodex.client.v2.data.models.dto.SettingsDto
import com.solvodex.client.v2.data.models.dto.TourOperatorDto
import com.solvodex.client.v2.data.models.dto.UserDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MagicLinkVerifiedResponse(
    @Json(name = "token")
    val token: String,

    @Json(name = "user")
    val user: UserDto?,

    @Json(name = "tour_operator")
    val tourOperator: TourOperatorDto?,

    @Json(name = "settings")
    val settings: SettingsDto?
)
