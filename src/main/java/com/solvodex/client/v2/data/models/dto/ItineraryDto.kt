package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data Transfer Object — deserialized directly from the backend JSON response.
 */
@JsonClass(generateAdapter = true)
data class ItineraryDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "sequence") val sequence: Int,
    @Json(name = "description") val description: String?,
    @Json(name = "highlights") val highlights: String?,
    @Json(name = "notes") val notes: String?,
    @Json(name = "packing_tips") val packingTips: String?,
    @Json(name = "cover_image") val coverImage: ImageDto?,
    @Json(name = "route_map") val routeMap: ImageDto?,
    @Json(name = "branchio_link") val branchioLink: String?,

    // ── Cost ──────────────────────────────────────────────────────────────
    @Json(name = "cost") val cost: Double?,
    @Json(name = "currency") val currencyId: Long?,
    @Json(name = "cost_prefix") val costPrefix: String?,
    @Json(name = "cost_unit") val costUnit: String?,
    @Json(name = "booking_url") val bookingUrl: String?,
    @Json(name = "catalog_display_currency") val catalogDisplayCurrency: Long?,
    @Json(name = "ontrip_display_currency") val ontripDisplayCurrency: Long?,
    // ──────────────────────────────────────────────────────────────────────

    @Json(name = "days") val days: List<ItineraryDayDto>?,
    @Json(name = "images") val images: List<ItineraryImageDto>?,
    @Json(name = "pre_trip_items") val preTripItems: List<ItineraryPreTripItemDto>?,

    // ── Relations (IDs) ───────────────────────────────────────────────────
    @Json(name = "regions") val regions: List<Long>?,
    @Json(name = "trip_types") val tripTypes: List<Long>?,
    @Json(name = "months") val months: List<Int>?,

    // ── Display flags ──────────────────────────────────────────────────────
    @Json(name = "custom_day_titles") val customDayTitles: Boolean?,
    @Json(name = "duration_display") val durationDisplay: String?,
    @Json(name = "cta_button_text") val ctaButtonText: String?,
    @Json(name = "cta_button_behavior") val ctaButtonBehavior: Int?,
    @Json(name = "cta_tour_departure") val ctaTourDeparture: Int?,
    @Json(name = "cta_tour_departure_times") val ctaTourDepartureTimes: List<String>?,
    @Json(name = "footer") val footer: String?,
) : SyncData
