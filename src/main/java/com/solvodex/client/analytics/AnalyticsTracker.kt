package com.solvodex.client.analytics

/**
 * Sends analytics events to one destination.
 */
interface AnalyticsTracker {
    /**
     * Takes null as well as an id; each tracker decides what null means.
     */
    fun setUserId(id: String?)
    fun track(event: AnalyticsEvent)
}
