package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Field names and order follow ActivityDtoJsonAdapter; openingHours has a default used when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class ActivityDto(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val type: Int,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "preview_text") val previewText: String?,
    @Json(name = "country") val country: Int?,
    @Json(name = "website") val website: String?,
    @Json(name = "address") val address: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "latitude") val latitude: Double?,
    @Json(name = "longitude") val longitude: Double?,
    @Json(name = "min_duration") val minDuration: Double?,
    @Json(name = "max_duration") val maxDuration: Double?,
    @Json(name = "google_place_id") val googlePlaceId: String?,
    @Json(name = "payment_type") val paymentType: Int?,
    @Json(name = "price_type") val priceType: Int?,
    @Json(name = "price_level") val priceLevel: Int?,
    @Json(name = "cost_min") val costMin: Double?,
    @Json(name = "cost_max") val costMax: Double?,
    @Json(name = "currency") val currency: Long?,
    @Json(name = "cost_prefix") val costPrefix: String?,
    @Json(name = "cost_unit") val costUnit: String?,
    @Json(name = "openingHours") val openingHours: List<OpeningHourDto>? = emptyList(),
    @Json(name = "timezone") val timezone: String?,
    @Json(name = "images") val images: List<ActivityImageDto>?,
    @Json(name = "documents") val documents: List<ActivityDocumentDto>?,
    @Json(name = "ratings") val rating: List<ActivityRatingDto>?,
    @Json(name = "children") val nearby: List<Long>?,
)
