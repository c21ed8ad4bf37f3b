/*
 * Carries one tour participant's profile and live status between JSON and Kotlin. The @Json names
 * map snake_case keys to these properties, and only id and display_name are non-null, so every
 * other key may be absent or null.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TourParticipantUserDto(
    @Json(name = "id") val tourParticipantUserId: Long,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "display_name") val displayName: String,
    @Json(name = "latest_position") val latestPosition: UserLatestPositionDto?,
    @Json(name = "latest_app_versions") val latestAppVersions: Map<String, UserLatestAppVersionDto>?,
    @Json(name = "position_status") val positionStatus: String?,
    @Json(name = "location_status") val locationStatus: Int?,
    @Json(name = "notification_status") val notificationStatus: Boolean?,
    @Json(name = "avatar") val avatar: ImageDto?,
    @Json(name = "phone") val phone: String?
)
