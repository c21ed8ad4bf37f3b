/*
 * Fans out the user id and each event to every tracker in the current list, and setTrackers
 * replaces that list for all later calls.
 */
package com.solvodex.client.analytics

class Analytics(private var trackers: List<AnalyticsTracker>) {

    fun setTrackers(trackers: List<AnalyticsTracker>) {
        this.trackers = trackers
    }

    fun setUserId(id: String?) {
        trackers.forEach { it.setUserId(id) }
    }

    fun track(event: AnalyticsEvent) {
        trackers.forEach { it.track(event) }
    }
}
