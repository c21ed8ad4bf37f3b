/*
 * Watches navigation messages for deep-link navigation. On a match it moves the current screen
 * name in ScreenInfoHolder to previous, sets current to External, and tracks a link-viewed event
 * for the target URL.
 */
package com.solvodex.client.analytics_cp

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.Analytics
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.base.ScreenInfoHolder
import com.solvodex.client.navigation.base.NavigationMessageInterceptor
import com.solvodex.client.navigation.message.NavMessage
import com.solvodex.client.rxpm.navigation.NavigationMessage

internal class ExternalLinkMessageInterceptor(
    private val infoHolder: ScreenInfoHolder,
    private val analytics: Analytics,
) : NavigationMessageInterceptor {

    override fun intercept(message: NavigationMessage): Boolean {
        if (message is NavMessage.NavigateTo) {
            val screen = message.screen
            if (screen is AppScreen.DeepLink) {
                // Previous must be copied before current is overwritten, or both would read
                // External.
                infoHolder.previousScreen = infoHolder.currentScreen
                infoHolder.currentScreen = "External"
                analytics.track(CpAnalyticsEvent.ExternalLinkViewed(screen.url))
            }
        }
        // Returns false for deep links too, so tracking leaves the interceptor result unchanged.
        return false
    }
}
