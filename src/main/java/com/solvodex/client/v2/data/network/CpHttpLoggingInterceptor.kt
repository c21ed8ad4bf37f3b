package com.solvodex.client.v2.data.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * HttpLoggingInterceptor at [level] whose bodies are left out (headers only) for urls containing
 * one of the added paths, e.g. the large sync answers.
 */
class CpHttpLoggingInterceptor(logger: HttpLoggingInterceptor.Logger) : Interceptor {
    private val fullLogging = HttpLoggingInterceptor(logger)
    /**
     * Fixed at HEADERS; used instead of fullLogging for urls that are skipped.
     */
    private val headersLogging = HttpLoggingInterceptor(logger).apply { level = HttpLoggingInterceptor.Level.HEADERS }
    private val urlsToSkipTheBody = mutableListOf<String>()

    /**
     * Only the full logger's level changes; headersLogging always stays at HEADERS.
     */
    var level: HttpLoggingInterceptor.Level
        get() = fullLogging.level
        set(value) {
            fullLogging.level = value
        }

    fun addUrlToSkipTheBody(url: String) {
        urlsToSkipTheBody += url
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.toString()
        // Matching is by substring anywhere in the url. The BODY check keeps NONE silent, since
        // headersLogging would log headers even then.
        val skipBody = urlsToSkipTheBody.any { url.contains(it) } && level == HttpLoggingInterceptor.Level.BODY
        return (if (skipBody) headersLogging else fullLogging).intercept(chain)
    }
}
