/*
 * Bundles one tour operator's explore content, and each region carries its own list of
 * itineraries.
 */
package com.solvodex.client.v2.domain.model

data class ExploreModel(
    val tourOperator: TourOperator,
    val tripTypes: List<TripType>,
    val regions: List<ExploreRegion>,
    val recentItineraries: List<Itinerary>,
) {
    data class ExploreRegion(val region: Region, val itineraries: List<Itinerary>)
}
