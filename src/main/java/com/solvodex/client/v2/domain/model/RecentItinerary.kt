/*
 * Records an itinerary id together with its Long openedAt value.
 */
package com.solvodex.client.v2.domain.model

data class RecentItinerary(
    val itineraryId: Long,
    val openedAt: Long,
)
