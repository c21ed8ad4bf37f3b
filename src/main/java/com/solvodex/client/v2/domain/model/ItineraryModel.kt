/*
 * Bundles an itinerary with its tour operator and a list of currencies.
 */
package com.solvodex.client.v2.domain.model

data class ItineraryModel(
    val currencies: List<Currency>,
    val itinerary: Itinerary,
    val tourOperator: TourOperator,
)
