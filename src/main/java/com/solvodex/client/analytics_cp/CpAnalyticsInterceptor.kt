/*
 * OkHttp interceptor that tracks an API request event for every call, with its installation,
 * session and request ID headers and its URL. It then proceeds with the call and tracks an error
 * event, which adds the method and status, when the call ends in a 4xx or 5xx.
 */
package com.solvodex.client.analytics_cp

import com.solvodex.client.analytics.Analytics
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.HttpException

class CpAnalyticsInterceptor(private val analytics: Analytics) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        analytics.track(
            CpAnalyticsEvent.ApiRequest(
                installationId = req.header("X-Installation-ID"),
                sessionId = req.header("X-Session-ID"),
                requestId = req.header("X-Request-ID"),
                url = req.url.toString()
            )
        )
        // The local helper re-reads the headers, so error events carry the same IDs as the request
        // event; a missing header gives null.
        fun trackError(code: Int) = analytics.track(
            CpAnalyticsEvent.ApiRequestError(
                installationId = req.header("X-Installation-ID"),
                sessionId = req.header("X-Session-ID"),
                requestId = req.header("X-Request-ID"),
                url = req.url.toString(),
                method = req.method,
                code = code,
            )
        )
        // Failures are rethrown by getOrThrow after logging, so callers see the same exception.
        // The error event is tracked for a response or an HttpException with a 4xx or 5xx code.
        return runCatching { chain.proceed(req) }
            .onSuccess { response ->
                if (response.code in 400..599) {
                    // Codes 400 through 599 count as errors; any other code, including 3xx, tracks
                    // nothing more.
                    trackError(response.code)
                }
            }
            .onFailure { throwable ->
                if (throwable is HttpException && (throwable.is4xx() || throwable.is5xx())) {
                    // Any other exception, such as an IO failure, tracks no error event before
                    // being rethrown.
                    trackError(throwable.code())
                }
            }
            .getOrThrow()
    }

    /**
     * Integer division keeps the hundreds digit, so 404 / 100 = 4 and 503 / 100 = 5.
     */
    private fun HttpException.is4xx() = code() / 100 == 4

    private fun HttpException.is5xx() = code() / 100 == 5

}
