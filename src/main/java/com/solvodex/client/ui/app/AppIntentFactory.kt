/*
 * Turns navigation screens into Android intents for settings, browsers, dialer, mail, maps,
 * sharing, media and pass viewers and messaging apps, and any other screen yields null. Browser
 * screens become Custom Tabs intents that reuse the shared session when one exists. Deep links
 * fall back to such an intent when no activity resolves the URL. Screen values are put into URIs
 * as given, without encoding.
 */
package com.solvodex.client.ui.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.browser.customtabs.CustomTabsIntent
import com.solvodex.client.AppScreen
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.v2.di.AppComponent

object AppIntentFactory {
    fun getIntent(activity: Activity, screen: NavigationScreen): Intent? = when (screen) {
        is AppScreen.Settings -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // This points the details page at this app's own package. The flags open it in a new
            // task that is kept out of history and recents.
            data = Uri.fromParts("package", activity.applicationContext.packageName, null)
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
        is AppScreen.LocationSettings -> Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        is AppScreen.Browser -> getIntentForBrowser(screen.url)
        is AppScreen.ExternalBrowser -> getIntentForExternalBrowser(screen.url)
        is AppScreen.DeepLink -> getIntentForDeepLink(activity, screen.url)
            ?: getIntentForBrowser(screen.url) // Если не удалось открыть по диплинку, откроем браузер
        is AppScreen.Dialer -> Intent(Intent.ACTION_DIAL).also { it.data = Uri.parse("tel:${screen.phone}") }
        is AppScreen.Email -> Intent(Intent.ACTION_VIEW).also { it.data = Uri.parse("mailto:${screen.email}") }
        is AppScreen.Map -> Intent(Intent.ACTION_VIEW).apply {
            // A null or empty address queries by coordinates, so 55.7 and 37.6 give
            // geo:55.7,37.6?q=55.7,37.6. Otherwise, the address text is the query.
            data = if (screen.address.isNullOrEmpty()) {
                Uri.parse("geo:${screen.latitude},${screen.longitude}?q=${screen.latitude},${screen.longitude}")
            } else {
                Uri.parse("geo:${screen.latitude},${screen.longitude}?q=${screen.address}")
            }
        }
        is AppScreen.Share -> Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, screen.text)
            type = "text/plain"
        }.let { Intent.createChooser(it, null) }
        is AppScreen.ExternalAudioPlayer -> Intent(Intent.ACTION_VIEW, Uri.parse(screen.uri)).also {
            // This grants the receiving app read access to the given URI, which content URIs
            // require.
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        is AppScreen.ExternalVideoPlayer -> Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse(screen.uri), "video/*")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        is AppScreen.WhatsApp -> Intent(Intent.ACTION_VIEW).also { it.data = Uri.parse("whatsapp://send?phone=${screen.phone}") }
        is AppScreen.Skype -> Intent(Intent.ACTION_VIEW).also { it.data = Uri.parse("skype:${screen.phone}") }
        is AppScreen.PkPassViewer -> {
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(Uri.parse(screen.uri), "application/vnd.apple.pkpass")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
        else -> null
    }

    private fun getIntentForDeepLink(activity: Activity, url: String): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // resolveActivity returns null when no installed activity handles the URL, and the
        // DeepLink case then opens the URL in a browser instead.
        return if (intent.resolveActivity(activity.packageManager) != null) intent else null
    }

    private fun getIntentForBrowser(url: String): Intent {
        val builder = CustomTabsIntent.Builder()
        // Without a session in the holder, a plain custom tab is built.
        AppComponent.factory.sessionHolder.customTabsSession?.let { builder.setSession(it) }
        return builder
            .build()
            .apply {
                intent.data = Uri.parse(url)
            }
            .intent
    }

    /**
     * A plain VIEW intent lets the system pick any handler instead of a Custom Tab.
     */
    private fun getIntentForExternalBrowser(url: String) = Intent(Intent.ACTION_VIEW).also { it.data = Uri.parse(url) }
}
