package com.solvodex.client.analytics

/**
 * A screen whose opening is tracked; the event names the screen.
 */
interface AnalyticsScreen {
    /**
     * Each screen supplies its own event; the tracker does not pick it.
     */
    val screenEvent: ScreenEvent
}
