/*
 * Builds OkHttp clients that share timeouts and a user agent from the config model but differ in
 * which network interceptors they stack on. Identifiers and tokens are read from the auth storage,
 * request and response details go to debug logs under two tags, and most clients also report calls
 * through the analytics interceptor. Network interceptors run in the order they are added, so
 * headers and the feature parameter are attached before the logging interceptors see the request.
 * Every method call builds a new client rather than reusing one.
 */
package com.solvodex.client.v2.data.network

import com.solvodex.client.analytics.Analytics
import com.solvodex.client.analytics_cp.CpAnalyticsInterceptor
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.domain.repository.AuthStorage
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class HttpClientFactoryImpl(
    private val configModel: ConfigModel,
    private val authStorage: AuthStorage,
    private val analytics: Analytics,
) : HttpClientFactory {
    /**
     * Client for calls made without a token: identity headers and the feature parameter are added,
     * then full bodies are logged, a curl form is logged and analytics are reported.
     */
    override fun getNotAuthorisedHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(configModel.httpConnectTimeoutSec, TimeUnit.SECONDS)
            .readTimeout(configModel.httpReadTimeoutSec, TimeUnit.SECONDS)
            .writeTimeout(configModel.httpWriteTimeoutSec, TimeUnit.SECONDS)
            .addNetworkInterceptor(UserAgentInterceptor(configModel.appName))
            .addNetworkInterceptor(
                IdsInterceptor(
                    authStorage = authStorage
                )
            )
            .addNetworkInterceptor(FeatureInterceptor())
            .addNetworkInterceptor(bodyLoggedInterceptor)
            .addNetworkInterceptor(CurlLoggingInterceptor(logger))
            .addNetworkInterceptor(CpAnalyticsInterceptor(analytics))
            .build()

    /**
     * Same stack as the unauthorised client with TokenInterceptor placed first, so the token is
     * applied before the identity and logging interceptors run.
     */
    override fun getAuthorisedHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(configModel.httpConnectTimeoutSec, TimeUnit.SECONDS)
            .readTimeout(configModel.httpReadTimeoutSec, TimeUnit.SECONDS)
            .writeTimeout(configModel.httpWriteTimeoutSec, TimeUnit.SECONDS)
            .addNetworkInterceptor(
                TokenInterceptor(
                    authStorage = authStorage,
                )
            )
            .addNetworkInterceptor(UserAgentInterceptor(configModel.appName))
            .addNetworkInterceptor(
                IdsInterceptor(
                    authStorage = authStorage,
                )
            )
            .addNetworkInterceptor(FeatureInterceptor())
            .addNetworkInterceptor(bodyLoggedInterceptor)
            .addNetworkInterceptor(CurlLoggingInterceptor(logger))
            .addNetworkInterceptor(CpAnalyticsInterceptor(analytics))
            .build()

    /**
     * Carries the token, identity headers and feature parameter but no logging or analytics
     * interceptor, so its own calls are neither logged nor reported.
     */
    override fun getAnalyticsHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(configModel.httpConnectTimeoutSec, TimeUnit.SECONDS)
            .readTimeout(configModel.httpReadTimeoutSec, TimeUnit.SECONDS)
            .writeTimeout(configModel.httpWriteTimeoutSec, TimeUnit.SECONDS)
            .addNetworkInterceptor(TokenInterceptor(authStorage))
            .addNetworkInterceptor(UserAgentInterceptor(configModel.appName))
            .addNetworkInterceptor(IdsInterceptor(authStorage))
            .addNetworkInterceptor(FeatureInterceptor())
            .build()

    /**
     * Image client adds only the user agent, BASIC logging (request and response lines, no bodies)
     * and curl logging under the image tag, plus analytics; no identity or token headers are sent.
     */
    override fun getImageHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(configModel.httpConnectTimeoutSec, TimeUnit.SECONDS)
            .readTimeout(configModel.httpReadTimeoutSec, TimeUnit.SECONDS)
            .writeTimeout(configModel.httpWriteTimeoutSec, TimeUnit.SECONDS)
            .addNetworkInterceptor(UserAgentInterceptor(configModel.appName))
            .addNetworkInterceptor(
                HttpLoggingInterceptor(imageLogger)
                    .apply { level = HttpLoggingInterceptor.Level.BASIC }
            )
            .addNetworkInterceptor(CurlLoggingInterceptor(imageLogger))
            .addNetworkInterceptor(CpAnalyticsInterceptor(analytics))
            .build()

    /**
     * Files client sends identity headers but no token or feature parameter, and logs at BASIC
     * level so file bodies are not written to the log.
     */
    override fun getFilesHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(configModel.httpConnectTimeoutSec, TimeUnit.SECONDS)
            .readTimeout(configModel.httpReadTimeoutSec, TimeUnit.SECONDS)
            .writeTimeout(configModel.httpWriteTimeoutSec, TimeUnit.SECONDS)
            .addNetworkInterceptor(UserAgentInterceptor(configModel.appName))
            .addNetworkInterceptor(IdsInterceptor(authStorage))
            .addNetworkInterceptor(
                HttpLoggingInterceptor(logger)
                    .apply { level = HttpLoggingInterceptor.Level.BASIC }
            )
            .addNetworkInterceptor(CurlLoggingInterceptor(logger))
            .addNetworkInterceptor(CpAnalyticsInterceptor(analytics))
            .build()

    /**
     * A getter, so each access builds a new BODY-level logging interceptor, and 'client/sync/' is
     * passed to addUrlToSkipTheBody on every instance.
     */
    private val bodyLoggedInterceptor: CpHttpLoggingInterceptor
        get() {
            val interceptor = CpHttpLoggingInterceptor(logger)
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            interceptor.addUrlToSkipTheBody("client/sync/")
            return interceptor
        }

    /**
     * Initialised at construction, before any client method can run, so the getter and builders
     * above find it set.
     */
    private val logger =
        HttpLoggingInterceptor.Logger { message ->
            Logger.log(Logger.Priority.DEBUG, LOG_TAG, message)
        }

    /**
     * Sends image-client log lines to the separate image tag, apart from API traffic.
     */
    private val imageLogger =
        HttpLoggingInterceptor.Logger { message ->
            Logger.log(Logger.Priority.DEBUG, IMAGE_LOG_TAG, message)
        }

    private companion object {
        const val LOG_TAG = "CP-Network"
        const val IMAGE_LOG_TAG = "CP-Image"
    }
}
