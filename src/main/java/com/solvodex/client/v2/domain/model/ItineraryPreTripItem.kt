/*
 * Pairs a pre-trip item with a sequence; the item and required flag may be null.
 */
package com.solvodex.client.v2.domain.model

data class ItineraryPreTripItem(
    val itineraryPreTripItemId: Long,
    val preTripItem: PreTripItem?,
    val isRequired: Boolean?,
    val sequence: Int,
)
