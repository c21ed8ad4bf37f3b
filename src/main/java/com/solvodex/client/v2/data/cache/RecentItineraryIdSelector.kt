/*
 * Maps a recent itinerary to its itinerary id, which may be null.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.domain.model.RecentItinerary

internal object RecentItineraryIdSelector : (RecentItinerary) -> Long? {
    override fun invoke(recentItinerary: RecentItinerary) = recentItinerary.itineraryId
}
