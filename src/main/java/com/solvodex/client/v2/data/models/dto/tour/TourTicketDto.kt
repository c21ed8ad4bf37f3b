/*
 * Holds one tour ticket as read from JSON; the @Json names map snake_case keys such as ticket_id
 * and created_ts onto these properties.
 */
package com.solvodex.client.v2.data.models.dto.tour

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only redeemedAt may be null or absent; Moshi's adapter requires every other property.
 */
@JsonClass(generateAdapter = true)
data class TourTicketDto(
  @Json(name = "id")
  val id: Long,
  @Json(name = "ticket_id")
  val ticketId: String,
  @Json(name = "format")
  val format: Int,
  @Json(name = "value")
  val value: String,
  @Json(name = "label")
  val label: String,
  @Json(name = "unit")
  val unit: Int,
  @Json(name = "created_ts")
  val createdTs: String,
  @Json(name = "redeemed_at")
  val redeemedAt: String?,
  @Json(name = "sequence")
  val sequence: Int,
)
