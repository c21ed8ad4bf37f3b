/*
 * Groups a trip type with its itineraries and regions.
 */
package com.solvodex.client.v2.domain.model

data class TripTypeModel(
    val tripType: TripType,
    val itineraries: List<Itinerary>,
    val regions: List<Region>
)
