/*
 * Holds two required flags and two optional nested maps: string to string to Boolean, and string
 * to string to lists of Int.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermissionsDto(
    @Json(name = "access_groups_enabled") val accessGroupsEnabled: Boolean,
    @Json(name = "full_access") val fullAccess: Boolean,
    @Json(name = "scoped_all_tags") val scopedAllTags: Map<String, Map<String, Boolean>>?,
    @Json(name = "perms") val perms: Map<String, Map<String, List<Int>>>?
)
