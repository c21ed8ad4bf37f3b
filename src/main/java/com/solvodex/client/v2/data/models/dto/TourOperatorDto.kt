/*
 * Holds a tour operator's profile and settings as read from JSON, with each property bound to its
 * snake_case key through @Json. Because of @JsonClass(generateAdapter = true), Moshi serializes
 * this class through a dedicated adapter class rather than by reflection, so the keys declared
 * here must match that adapter. Only id, name and code are non-null, so a payload without them
 * fails to parse. The class implements SyncData.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TourOperatorDto(
  @Json(name = "id")
  val id: Long,

  @Json(name = "name")
  val name: String,

  @Json(name = "code")
  val code: String,

  @Json(name = "email")
  val email: String?,

  @Json(name = "url")
  val url: String?,

  @Json(name = "bio")
  val bio: String?,

  @Json(name = "trip_types_text")
  val tripTypeText: String?,

  @Json(name = "search_bar_text")
  val searchBarText: String?,

  @Json(name = "search_bar_title")
  val searchBarTitle: String?,

  @Json(name = "external_payment_processing")
  val externalPaymentProcessing: Boolean?,

  @Json(name = "payment_url")
  val paymentUrl: String?,

  @Json(name = "hide_alternatives_for_prepaid")
  val hideAlternativesForPrepaid: Boolean?,

  @Json(name = "allow_custom_activities")
  val allowCustomActivities: Boolean?,

  @Json(name = "support_contacts")
  val supportContacts: List<SupportContactDto>?,

  @Json(name = "logo")
  val logo: ImageDto?,

  @Json(name = "twist_workspace_id")
  val twistWorkspaceId: String?,

  @Json(name = "cta_button_text")
  val ctaButtonText: String?,

  @Json(name = "cta_button_behavior")
  val ctaButtonBehavior: Int?,

  @Json(name = "config")
  val config: ConfigDto?

) : SyncData
