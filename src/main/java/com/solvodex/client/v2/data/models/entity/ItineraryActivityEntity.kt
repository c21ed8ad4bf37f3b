package com.solvodex.client.v2.data.models.entity

/**
 * Equality, hashing and copy use only constructor values, so two activities differing only in
 * itineraryActivityId compare equal.
 */
data class ItineraryActivityEntity(
    val activityId: Long,
    val sequence: Int,
    val isSelected: Boolean,
    val paymentType: Int,
    val priceType: Int,
    val priceLevel: Int?,
    val costMin: Double?,
    val costMax: Double?,
    val currencyId: Long?,
    val costPrefix: String?,
    val costUnit: String?
) {
    // Kept outside the constructor, so it is not part of equals/hashCode/copy
    var itineraryActivityId: Long? = null
}
