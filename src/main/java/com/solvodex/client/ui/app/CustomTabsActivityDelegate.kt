/*
 * Connects to the Custom Tabs service of one browser package, warms it up and creates a session
 * that is stored in the injected holder. URLs passed to preload are then hinted to that session
 * for prefetching. onStart binds the service and onStop unbinds it. Until a session exists in the
 * holder, requested URLs are queued in pendingUrls and sent in one batch when the service
 * connects.
 */
package com.solvodex.client.ui.app

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.domain.browser.UrlPreloader

/**
 * The session is written to sessionHolder rather than kept here, so preload reads whatever the
 * holder currently returns.
 */
class CustomTabsActivityDelegate(private val sessionHolder: CustomTabsSessionHolder) :
    UrlPreloader {
    private var customTabsClient: CustomTabsClient? = null

    // Urls requested before a session exists; preloaded once the service connects.
    private val pendingUrls = mutableSetOf<String>()

    fun onStart(context: Context) {
        val bound = CustomTabsClient.bindCustomTabsService(
            context,
            PACKAGE_NAME,
            connection
        )
        Logger.log(Logger.Priority.DEBUG, TAG, "onStart: bound=$bound")
    }

    /**
     * Releases the connection bound in onStart, whatever bind returned; the next onStart binds it
     * again.
     */
    fun onStop(context: Context) {
        context.unbindService(connection)
    }

    private val connection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            customTabsClient = client
            // Warmup runs before the session is created, and its boolean result is only logged.
            val warmupResult = client.warmup(WARMUP_FLAGS)
            Logger.log(Logger.Priority.DEBUG, TAG, "onServiceConnected: warmup=$warmupResult")

            val callback = object : CustomTabsCallback() {
                override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                    Logger.log(Logger.Priority.DEBUG, TAG, "onNavigationEvent: event=${navigationEventToString(navigationEvent)}")
                }
            }
            // newSession can return null, in which case the queued URLs below stay pending.
            sessionHolder.customTabsSession = client.newSession(callback)
            // The set removes duplicates. For example, preload(["a","b"]) followed by
            // preload(["b"]) before connecting sends one mayLaunchUrl call with two URLs.
            if (pendingUrls.isNotEmpty() && sessionHolder.customTabsSession != null) {
                Logger.log(Logger.Priority.DEBUG, TAG, "onServiceConnected: preload pending urls")
                // toList takes a snapshot before clear() empties the set.
                preloadInternal(sessionHolder.customTabsSession!!, pendingUrls.toList())
                pendingUrls.clear()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            customTabsClient = null
            Logger.log(Logger.Priority.DEBUG, TAG, "onServiceDisconnected")
        }
    }

    override fun preload(
        urls: List<String>,
    ) {
        val session = sessionHolder.customTabsSession
        // A session that has not been set yet means the URLs are queued instead of dropped.
        if (session == null) {
            pendingUrls.addAll(urls)
            Logger.log(Logger.Priority.DEBUG, TAG, "preload: session=null, urls added to pending")
            return
        }

        preloadInternal(session, urls)
    }

    private fun preloadInternal(
        session: CustomTabsSession,
        urls: List<String>,
    ) {
        Logger.log(Logger.Priority.DEBUG, TAG, "preloadInternal: urlsCount=${urls.size}")

        // An empty list skips mayLaunchUrl entirely, so only the count is logged.
        if (urls.isNotEmpty()) {
            val otherUrls = urls.map { url ->
                Logger.log(Logger.Priority.DEBUG, TAG, "preload: $url")
                // Each URL goes into its own Bundle under the Custom Tabs other-URLs key.
                Bundle().apply { putParcelable("android.support.customtabs.otherurls.URL", Uri.parse(url)) } }
            // A null primary URL means every URL is passed only as a lower-priority candidate in
            // the list.
            val result = session.mayLaunchUrl(
                null,
                Bundle(),
                otherUrls
            )

            Logger.log(Logger.Priority.DEBUG, TAG, "preloadInternal: mayLaunchUrl=$result")
        }
    }

    /**
     * Converts callback event codes into names for logging, and codes not listed here log as
     * UNKNOWN.
     */
    private fun navigationEventToString(event: Int): String {
        return when (event) {
            CustomTabsCallback.NAVIGATION_STARTED -> "NAVIGATION_STARTED"
            CustomTabsCallback.NAVIGATION_FINISHED -> "NAVIGATION_FINISHED"
            CustomTabsCallback.NAVIGATION_FAILED -> "NAVIGATION_FAILED"
            CustomTabsCallback.NAVIGATION_ABORTED -> "NAVIGATION_ABORTED"
            CustomTabsCallback.TAB_SHOWN -> "TAB_SHOWN"
            CustomTabsCallback.TAB_HIDDEN -> "TAB_HIDDEN"
            else -> "UNKNOWN"
        }
    }

    private companion object {
        /**
         * Binding targets only this package, so if it cannot be bound, URLs stay queued.
         */
        const val PACKAGE_NAME = "com.android.chrome"

        const val WARMUP_FLAGS = 0L

        const val TAG = "CustomTabsDelegate"
    }
}
