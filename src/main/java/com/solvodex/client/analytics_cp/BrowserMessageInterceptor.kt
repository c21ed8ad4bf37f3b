/*
 * Watches navigation messages for navigation to the in-app browser screen. On a match it moves the
 * current screen name in ScreenInfoHolder to previous, sets current to Browser, then tracks a
 * URL-opened event for the target URL.
 */
package com.solvodex.client.analytics_cp

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.Analytics
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.base.ScreenInfoHolder
import com.solvodex.client.navigation.base.NavigationMessageInterceptor
import com.solvodex.client.navigation.message.NavMessage
import com.solvodex.client.rxpm.navigation.NavigationMessage

internal class BrowserMessageInterceptor(
    private val infoHolder: ScreenInfoHolder,
    private val analytics: Analytics,
) : NavigationMessageInterceptor {

    override fun intercept(message: NavigationMessage): Boolean {
        if (message is NavMessage.NavigateTo) {
            val screen = message.screen
            if (screen is AppScreen.Browser) {
                // The holder is updated before tracking, so CpAnalyticsTracker, which copies both
                // screen names into each CP event, stamps this event with Browser.
                infoHolder.previousScreen = infoHolder.currentScreen
                infoHolder.currentScreen = "Browser"
                analytics.track(CpAnalyticsEvent.WebViewUrlOpened(screen.url))
            }
        }
        // Returns false for every message, including Browser navigation, so tracking never changes
        // the interceptor result.
        return false
    }
}
