/*
 * Holds a role's id and name from JSON, where either may be null or missing.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoleParticipantDto(
  @Json(name = "id") val roleId: Long?,
  @Json(name = "name") val name: String?
)
