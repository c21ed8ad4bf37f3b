/*
 * Tracks foreground and background CP events from a lifecycle's start and stop callbacks.
 */
package com.solvodex.client.analytics_cp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solvodex.client.analytics.Analytics
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent

internal class CpAppLifecycleObserver(private val analytics: Analytics) : DefaultLifecycleObserver {

    /**
     * A fresh event object is made per callback, so the screen fields the tracker sets are never
     * shared between events.
     */
    override fun onStart(owner: LifecycleOwner) {
        analytics.track(CpAnalyticsEvent.AppGoesToForeground())
    }

    override fun onStop(owner: LifecycleOwner) {
        analytics.track(CpAnalyticsEvent.AppGoesToBackground())
    }
}
