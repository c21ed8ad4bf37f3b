/*
 * Analytics tracker that only writes each tracked event and each user id change as a DEBUG log
 * line tagged Analytics.
 */
package com.solvodex.client

import com.solvodex.client.analytics.AnalyticsEvent
import com.solvodex.client.analytics.AnalyticsTracker
import com.solvodex.client.logger.Logger

class LoggerAnalyticsTracker : AnalyticsTracker {

    override fun track(event: AnalyticsEvent) {
        Logger.log(Logger.Priority.DEBUG, "Analytics", event.toString())
    }

    override fun setUserId(id: String?) {
        Logger.log(Logger.Priority.DEBUG, "Analytics", "setUserId: $id")
    }
}
