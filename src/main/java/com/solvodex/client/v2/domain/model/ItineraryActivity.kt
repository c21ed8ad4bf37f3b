/*
 * Holds one Activity's ordering, selection flag and pricing within an itinerary as an immutable
 * data class.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.PaymentType
import com.solvodex.client.v2.domain.model.enum_.PriceLevel
import com.solvodex.client.v2.domain.model.enum_.PriceType

/**
 * Price level, cost bounds, currency and cost labels may each be null.
 */
data class ItineraryActivity(
    val itineraryActivityId: Long,
    val activity: Activity,
    val sequence: Int,
    val isSelected: Boolean,
    val paymentType: PaymentType,
    val priceType: PriceType,
    val priceLevel: PriceLevel?,
    val costMin: Double?,
    val costMax: Double?,
    val currency: Currency?,
    val costPrefix: String?,
    val costUnit: String?,
)
