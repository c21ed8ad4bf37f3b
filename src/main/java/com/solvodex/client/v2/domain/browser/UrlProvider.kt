package com.solvodex.client.v2.domain.browser

import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.TourActivity
import com.solvodex.client.v2.domain.model.TourPreTripItem

/**
 * The web urls a screen may open, for preloading in the browser.
 */
interface UrlProvider {
    fun getUrls(tourActivity: TourActivity): List<String>
    fun getUrls(itinerary: Itinerary): List<String>
    /**
     * Collects the urls of all the given pre-trip items into one list.
     */
    fun getUrls(items: List<TourPreTripItem>): List<String>
}
