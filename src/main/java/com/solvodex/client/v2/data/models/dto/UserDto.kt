/*
 * Holds one user record as exchanged in JSON, with each property bound to its snake_case key by
 * @Json. Only id, login, email and displayName are non-null; every other field, including the
 * nested position, avatar and permissions objects, may be absent or null.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi resolves this class's adapter as UserDtoJsonAdapter in the
 * same package rather than by reflection. Any change to a property's name, key or nullability here
 * must be matched in that adapter's options list and null checks.
 */
@JsonClass(generateAdapter = true)
data class UserDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "login")
    val login: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "first_name")
    val firstName: String?,
    @Json(name = "last_name")
    val lastName: String?,

    @Json(name = "display_name")
    val displayName: String,
    @Json(name = "phone")
    val phone: String?,
    @Json(name = "is_staff")
    val isStaff: Boolean?,
    @Json(name = "is_admin")
    val isAdmin: Boolean?,
    @Json(name = "is_guide")
    val isGuide: Boolean?,
    @Json(name = "is_observer")
    val isObserver: Boolean?,
    @Json(name = "is_rbac_user")
    val isRbacUser: Boolean?,
    @Json(name = "latest_position")
    val latestPosition: UserLatestPositionDto?,
    @Json(name = "position_status")
    val positionStatus: String?,
    @Json(name = "avatar")
    val avatar: ImageDto?,
    @Json(name = "location_required")
    val locationRequired: Boolean?,

    @Json(name = "permissions")
    val permissions: PermissionsDto?
): SyncData
