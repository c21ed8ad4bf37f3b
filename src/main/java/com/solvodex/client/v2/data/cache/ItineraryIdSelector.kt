/*
 * Maps an itinerary to its nullable id, for use as a selector.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.domain.model.Itinerary

internal object ItineraryIdSelector : (Itinerary) -> Long? {
    override fun invoke(itinerary: Itinerary) = itinerary.itineraryId
}
