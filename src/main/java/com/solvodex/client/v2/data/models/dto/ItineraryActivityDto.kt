/*
 * Holds one activity entry read from JSON. Each property maps to its snake_case key. The five
 * non-null fields are required. The six nullable price and cost fields may be absent or null.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItineraryActivityDto(
    @Json(name = "activity") val activityId: Long,
    @Json(name = "sequence") val sequence: Int,
    @Json(name = "is_selected") val isSelected: Boolean,
    @Json(name = "payment_type") val paymentType: Int,
    @Json(name = "price_type") val priceType: Int,
    @Json(name = "price_level") val priceLevel: Int?,
    @Json(name = "cost_min") val costMin: Double?,
    @Json(name = "cost_max") val costMax: Double?,
    @Json(name = "currency") val currencyId: Long?,
    @Json(name = "cost_prefix") val costPrefix: String?,
    @Json(name = "cost_unit") val costUnit: String?
)
