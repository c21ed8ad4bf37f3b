package com.solvodex.client.v2.data.network

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the app, its platform and the OS version in the User-Agent header of every request.
 */
class UserAgentInterceptor(private val appName: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request()
                .newBuilder()
                .header("User-Agent", "$appName (Android ${Build.VERSION.RELEASE})")
                .build()
        )
}
