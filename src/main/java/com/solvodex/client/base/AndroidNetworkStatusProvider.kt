/*
 * Tracks whether the device has working internet by combining two checks: the active network's
 * capabilities, and an HTTP probe. One shared ConnectivityManager callback re-reads the
 * capabilities whenever a network appears, is lost or changes, and pushes the result downstream.
 * Subscribers get the full check (capabilities plus probe) as their first value and
 * capability-only results after that. The Rx stream is also exposed as a Flow.
 */
package com.solvodex.client.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import com.solvodex.client.logger.Logger
import com.solvodex.client.utils.onNextSafe
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import io.reactivex.Observable
import io.reactivex.disposables.Disposables

import java.net.URL

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

class AndroidNetworkStatusProvider(private val context: Context) : NetworkStatusProvider {

    private val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Built lazily and shared, so concurrent subscribers use one registered callback, and
     * disposing the stream unregisters it.
     */
    private val networkObservable: Observable<Boolean> by lazy {
        Observable.create<Boolean> { emitter ->
            val networkRequestBuilder = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // From API 28 a suspended network also fails the request, which matches the stricter
            // check in isDeviceConnected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                networkRequestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
            }
            val networkRequest = networkRequestBuilder.build()
            val callback = object : ConnectivityManager.NetworkCallback() {

                override fun onAvailable(network: Network) {
                    Logger.log(Logger.Priority.DEBUG, TAG, "onAvailable called")
                    // The callback ignores the network it is given and re-reads the capabilities
                    // of the currently active network.
                    emitter.onNextSafe { isDeviceConnected }
                }

                override fun onLost(network: Network) {
                    Logger.log(Logger.Priority.DEBUG, TAG, "onLost called")
                    emitter.onNextSafe { isDeviceConnected }
                }

                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    Logger.log(Logger.Priority.DEBUG, TAG, "onCapabilitiesChanged called")
                    emitter.onNextSafe { isDeviceConnected }
                }
            }
            cm.registerNetworkCallback(networkRequest, callback)
            emitter.setDisposable(Disposables.fromAction { cm.unregisterNetworkCallback(callback) })
        }
            .distinctUntilChanged()
            .doOnNext { Logger.log(Logger.Priority.DEBUG, TAG, "Status changed, is connected: $it") }
            .share()
    }

    /**
     * && short-circuits, so the probe only runs when the active network already reports internet
     * and validation.
     */
    override fun isConnected(): Boolean =
        isDeviceConnected && isInternetAvailable

    /**
     * defer runs isConnected(), including its network probe, separately for each subscriber when
     * it subscribes, not when this method is called. The start value comes before
     * distinctUntilChanged, so a true start can be followed by another true from the callback.
     */
    override fun observeNetworkStatusRx(): Observable<Boolean> = Observable
        .defer { networkObservable.startWith(isConnected()) }
        .onIo()

    override fun observeNetworkStatus(): Flow<Boolean> = observeNetworkStatusRx().asFlow()

    private val isDeviceConnected: Boolean
        get() {
            val capabilities: NetworkCapabilities? = cm.getNetworkCapabilities(cm.activeNetwork)
            // A null result means there is no active network or its capabilities cannot be read,
            // and this counts as disconnected.
            return if (capabilities == null) {
                Logger.log(Logger.Priority.DEBUG, TAG, "Network capabilities: null")
                false
            } else {
                val isConnected: Boolean
                // On API 28 and above the network must also not be suspended. On older levels only
                // internet and validated are required.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    val validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    val notSuspended = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
                    Logger.log(Logger.Priority.DEBUG, TAG, "Network capabilities: internet=$hasInternet, validated$validated, not_suspended=$notSuspended")
                    isConnected = hasInternet && validated && notSuspended
                } else {
                    val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    val validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    Logger.log(Logger.Priority.DEBUG, TAG, "Network capabilities: internet=$hasInternet, validated$validated")
                    isConnected = hasInternet && validated
                }
                isConnected
            }
        }

    // Probes an endpoint that answers 204 to confirm real internet access
    private val isInternetAvailable: Boolean
        get() {
            val url = URL("https://clients3.google.com/generate_204")
            // The connection is wrapped for performance monitoring and then cast to HTTPS.
            val con = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection
            return try {
                con.setRequestProperty("User-Agent", "Android")
                con.setRequestProperty("Connection", "close")
                // Connecting may take at most 10 000 ms.
                con.connectTimeout = 1000 * 10
                con.connect()
                // Any other status, such as 200 or 302, counts as unavailable.
                val result = con.responseCode == 204
                Logger.log(Logger.Priority.DEBUG, TAG, "Internet available: $result")
                result
            } catch (e: Throwable) {
                Logger.log(Logger.Priority.WARN, TAG, "Internet available: false", null)
                false
            }
        }

    private companion object {

        const val TAG = "AndroidNetworkStatusProvider"
    }
}
