/*
 * Holds one tour participant with its user and optional role, mapping the JSON keys id, user and
 * role to longer property names.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TourParticipantDto(
  @Json(name = "id")
  public val tourParticipantId: Long,
  @Json(name = "user")
  public val tourParticipantUser: TourParticipantUserDto,
  @Json(name = "role")
  public val roleParticipant: RoleParticipantDto?,
)
