package com.solvodex.client

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvodex.backend.Backend
import com.solvodex.client.ui.app.AppActivity
import com.solvodex.client.v2.di.AppComponent
import com.solvodex.client.v2.domain.model.AuthCaller
import com.solvodex.client.v2.domain.model.AuthRequest
import com.solvodex.client.v2.domain.model.auth.AuthMethod
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.IOException
import java.net.URL
import java.net.URLStreamHandler
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

/** The device/host part of a start under Robolectric; nothing here leaves this machine. */
object Device {
    private const val PROBE_HOST = "clients3.google.com"

    /** Custom tabs with no browser to bind, a validated active network, and the connectivity probe answered locally. */
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // With no browser to bind, custom tabs are unavailable.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
            NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED).forEach { shadowOf(capabilities).addCapability(it) }
        // Without these capabilities the active network would not count as online and validated.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        try {
            // The factory can be set only once per JVM and a second call throws Error. Returning
            // null for any scheme but https keeps the default handlers, so plain http to the local
            // backend still works.
            URL.setURLStreamHandlerFactory { protocol -> if (protocol == "https") LocalProbe() else null }
        } catch (alreadySet: Error) { // once per JVM: an earlier test (or sandbox) installed it
        }
    }

    /** The app's e-mail sign-in, as the auth screens and AppPm run it (checked step by step in SignInTest). */
    suspend fun signIn(backend: Backend, email: String) {
        val factory = AppComponent.factory
        factory.authInteractor.ensureAccessTokenAvailable()
        factory.authInteractor.login(AuthRequest(email, AuthCaller.Profile, AuthMethod.Local))
        // Throws if the backend issued no code for this address.
        factory.authRepository.checkMagicCode(backend.lastCode(email)!!)
        factory.authInteractor.logout()
        factory.authRepository.authenticateFromPendingResponse()
    }

    /** Idles the main looper until [done] holds, at most [steps] times 100 ms (IO threads get a moment each step). */
    fun settle(steps: Int = 100, done: () -> Boolean = { false }) {
        for (i in 0 until steps) {
            if (done()) return
            // Each step advances the looper 100 ms; the default 100 steps allow 10 s of looper
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            // Real time for background threads, which the looper clock does not move.
            Thread.sleep(20)
        }
    }

    /** Android's start of the launcher activity (App is already created from the manifest). */
    fun start(): ActivityController<AppActivity> =
        Robolectric.buildActivity(AppActivity::class.java).setup().also { settle(30) }

    /** The texts that are on screen below [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** A person's tap on the shown text [text]: the nearest clickable view around it is clicked, then the app settles. */
    fun tap(root: View, text: String, steps: Int = 20) {
        var view: View? = find(root, text) ?: throw AssertionError("no \"$text\" on screen: ${texts(root)}")
        // Walks up the parents to the first clickable view; if none is clickable, the next line
        // throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        (view ?: throw AssertionError("\"$text\" is not clickable")).performClick()
        settle(steps)
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        // Exact full-text match; the first shown match in depth-first order wins.
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private class LocalProbe : URLStreamHandler() {
        override fun openConnection(url: URL) =
            if (url.host == PROBE_HOST) NoContent(url) else throw IOException("no outside network: ${url.host}")
    }

    private class NoContent(url: URL) : HttpsURLConnection(url) {
        override fun connect() { connected = true }
        override fun disconnect() {}
        override fun usingProxy() = false
        /**
         * The probe's 204 reply counts as a working connection.
         */
        override fun getResponseCode() = HTTP_NO_CONTENT
        override fun getCipherSuite() = throw IllegalStateException("no TLS session")
        override fun getLocalCertificates() = null
        override fun getServerCertificates() = emptyArray<java.security.cert.Certificate>()
    }
}
