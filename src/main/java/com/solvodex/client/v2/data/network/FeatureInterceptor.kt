/*
 * Appends a feature=tour_templates query parameter to every outgoing request URL, keeping the rest
 * of the request unchanged, before passing it down the chain.
 */
package com.solvodex.client.v2.data.network

import okhttp3.Interceptor
import okhttp3.Response

class FeatureInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newUrl = request.url.newBuilder()
            .addQueryParameter("feature", "tour_templates")
            .build()
        val newRequest = request.newBuilder().url(newUrl).build()
        return chain.proceed(newRequest)
    }
}
