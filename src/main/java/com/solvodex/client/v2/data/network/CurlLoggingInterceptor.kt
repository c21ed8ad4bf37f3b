package com.solvodex.client.v2.data.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs each request as a curl command line (method, headers and url; bodies are left out).
 */
class CurlLoggingInterceptor(private val logger: HttpLoggingInterceptor.Logger) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val command = buildString {
            append("curl -X ").append(request.method)
            // Every header is written, Authorization included. Headers added by interceptors later
            // in the chain are not seen here.
            request.headers.forEach { (name, value) -> append(" -H \"").append(name).append(": ").append(value).append('"') }
            append(" \"").append(request.url).append('"')
        }
        logger.log(command)
        // The log comes before sending, so a failed request is still logged.
        return chain.proceed(request)
    }
}
