/*
 * Connects the app's Logger to Sentry: register adds a listener that forwards log entries to the
 * given scopes, and close removes it.
 */
package com.solvodex.client.sentry

import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.domain.repository.AuthStorage
import io.sentry.ILogger
import io.sentry.IScopes
import io.sentry.Integration
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.io.Closeable

class SentryLoggerIntegration(
    private val authStorage: AuthStorage,
    private val minEventLevel: SentryLevel = SentryLevel.ERROR,
    private val minBreadcrumbLevel: SentryLevel = SentryLevel.INFO,
) : Integration, Closeable {
    private var logger: ILogger? = null
    private var listener: SentryLoggerListener? = null

    override fun register(scopes: IScopes, options: SentryOptions) {
        logger = options.logger
        listener = SentryLoggerListener(authStorage, scopes, minEventLevel, minBreadcrumbLevel)
            .also { Logger.add(it) }
        logger?.log(SentryLevel.DEBUG, "SentryLoggerIntegration installed.")
    }

    override fun close() {
        // The logger is set only by register, so calling close before register does nothing.
        if (logger != null) {
            Logger.remove(listener!!)
            logger?.log(SentryLevel.DEBUG, "SentryLoggerIntegration removed.")
        }
    }
}
