package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An activity of a tour time slot; activityId names the catalogue activity.
 */
@JsonClass(generateAdapter = true)
data class TourActivityDto(
    @Json(name = "id") val tourActivityId: Long,
    @Json(name = "activity") val activityId: Long,
    @Json(name = "sequence") val sequence: Int,
    @Json(name = "is_selected") val isSelected: Boolean,
    @Json(name = "next_transport") val nextTransportId: Long?,
    @Json(name = "payment_type") val paymentType: Int,
    @Json(name = "price_type") val priceType: Int,
    @Json(name = "price_level") val priceLevel: Int?,
    @Json(name = "cost_min") val costMin: Double?,
    @Json(name = "cost_max") val costMax: Double?,
    @Json(name = "currency") val currencyId: Long?,
    @Json(name = "cost_prefix") val costPrefix: String?,
    @Json(name = "cost_unit") val costUnit: String?,
    @Json(name = "booking_state") val bookingState: Int?,
    @Json(name = "confirmation") val confirmation: String?,
    @Json(name = "transport_text") val transportText: String?,
    @Json(name = "ontrip_documents_type") val ontripDocumentsType: Int?,
    @Json(name = "documents") val documents: List<OntripDocumentDto>?,
    @Json(name = "display_on_map") val displayOnMap: Boolean?,
)
