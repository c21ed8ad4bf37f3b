package com.solvodex.client.v2.data.models.entity

/**
 * One activity of a tour time slot; the ids of transport type and currency point at their own tables.
 */
data class TourActivityEntity(
    val tourActivityId: Long,
    val activityId: Long,
    val sequence: Int,
    val isSelected: Boolean,
    val nextTransportId: Long?,
    val paymentType: Int,
    val priceType: Int,
    val priceLevel: Int?,
    val costMin: Double?,
    val costMax: Double?,
    val currencyId: Long?,
    val costPrefix: String?,
    val costUnit: String?,
    val bookingState: Int?,
    val confirmation: String?,
    val transportText: String?,
    val ontripDocumentsType: Int?,
    val displayOnMap: Boolean?
)
