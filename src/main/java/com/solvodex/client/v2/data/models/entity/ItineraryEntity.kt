/*
 * Holds one itinerary as an immutable value: identity, ordering, text, images, cost and schedule
 * data. Most fields are nullable, so absent values stay null rather than defaulted.
 */
package com.solvodex.client.v2.data.models.entity

/**
 * As a data class, equality covers every property, so equal itineraryId values with different
 * version values compare unequal.
 */
data class ItineraryEntity(
    val itineraryId: Long,
    val version: Long,
    val name: String,
    val sequence: Int,
    val description: String?,
    val highlights: String?,
    val notes: String?,
    val packingTips: String?,
    val coverImageEmbedded: ImageEmbedded?,
    val routeMapImageEmbedded: ImageEmbedded?,
    val branchioLink: String?,
    val cost: Double?,
    val currencyId: Long?,
    val costPrefix: String?,
    val costUnit: String?,
    val bookingUrl: String?,
    val catalogDisplayCurrency: Long?,
    val ontripDisplayCurrency: Long?,
    val scheduleEmbeddeds: List<ScheduleEmbedded>?,
    val months: List<Int>?,
    val customDayTitles: Boolean?,
    val durationDisplay: String?,
    val ctaButtonText: String?,
    val ctaButtonBehavior: Int?,
    val ctaTourDeparture: Int?,
    val ctaTourDepartureTimes: List<String>?,
    val footer: String?,
)
