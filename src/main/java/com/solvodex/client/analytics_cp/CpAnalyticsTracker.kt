/*
 * Tracker that handles only CP events. It stamps each one with the current and previous screen
 * names from ScreenInfoHolder, then saves it through the repository in a GlobalScope coroutine. It
 * logs the saved id or the failure.
 */
package com.solvodex.client.analytics_cp

import com.solvodex.client.analytics.AnalyticsEvent
import com.solvodex.client.analytics.AnalyticsTracker
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.analytics_cp.domain.repository.CpAnalyticsRepository
import com.solvodex.client.base.ScreenInfoHolder
import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.Logger.Priority.DEBUG
import com.solvodex.client.logger.Logger.Priority.ERROR
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CpAnalyticsTracker(
    private val holder: ScreenInfoHolder,
    private val repo: CpAnalyticsRepository,
) : AnalyticsTracker {

    private companion object {
        const val TAG = "CpAnalytics"
    }

    override fun setUserId(id: String?) {
    }

    override fun track(event: AnalyticsEvent) {
        if (event is CpAnalyticsEvent) {
            // Screens are read synchronously at track time, so the event keeps the holder's state
            // from that moment even if navigation changes before the save runs.
            event.screen = holder.currentScreen
            event.prevScreen = holder.previousScreen
            saveEvent(event)
        }
    }

    private fun saveEvent(event: CpAnalyticsEvent) {
        // The save runs asynchronously, so track returns before persistence and save failures
        // never reach the caller.
        GlobalScope.launch {
            try {
                val id = repo.saveEvent(event)
                Logger.log(DEBUG, TAG, "Event saved, id=$id")
            } catch (throwable: Throwable) {
                Logger.log(ERROR, TAG, "Failed to save event", throwable)
            }
        }
    }
}
