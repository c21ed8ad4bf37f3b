/*
 * Forwards each Logger call to Sentry in three ways: a structured Sentry log entry, a captured
 * event and a breadcrumb. log converts the Logger priority into Sentry levels. captureEvent and
 * addBreadcrumb each filter by their own minimum level through isLoggable, so one call may yield
 * only the log entry, add a breadcrumb, or produce all three. A User is built from authStorage on
 * every capture, so each event reflects the stored account at the moment of logging.
 */
package com.solvodex.client.sentry

import com.solvodex.client.getAssignTo
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.domain.repository.AuthStorage
import io.sentry.Breadcrumb
import io.sentry.IScopes
import io.sentry.Sentry
import io.sentry.SentryAttribute
import io.sentry.SentryAttributes
import io.sentry.SentryEvent
import io.sentry.SentryInstantDate
import io.sentry.SentryLevel
import io.sentry.SentryLogLevel
import io.sentry.logger.SentryLogParameters
import io.sentry.protocol.Message
import io.sentry.protocol.User

class SentryLoggerListener(
    private val authStorage: AuthStorage,
    private val scopes: IScopes,
    private val minEventLevel: SentryLevel,
    private val minBreadcrumbLevel: SentryLevel,
) : Logger.Listener {

    /**
     * Compares enum positions, which in SentryLevel run DEBUG, INFO, WARNING, ERROR, FATAL. With
     * minLevel ERROR, a WARNING returns false and FATAL returns true.
     */
    private fun isLoggable(level: SentryLevel, minLevel: SentryLevel) = level.ordinal >= minLevel.ordinal

    override fun log(
        priority: Logger.Priority,
        tag: String?,
        message: String?,
        error: Throwable?,
        args: Map<String, String>?
    ) {
        val sentryLevel = priority.sentryLevel

        // Any failure of the structured log call is swallowed, so the event and breadcrumb below
        // are still sent.
        runCatching {
            Sentry.logger().log(
                priority.sentryLogLevel,
                SentryLogParameters.create(SentryInstantDate(), SentryAttributes.fromMap(args).apply {
                    add(SentryAttribute.stringAttribute("tag", tag))
                }), message
            )
        }

        captureEvent(sentryLevel, tag, message, error, args)
        addBreadcrumb(sentryLevel, tag, message, args)
    }

    private fun captureEvent(
        sentryLevel: SentryLevel,
        tag: String?,
        msg: String?,
        throwable: Throwable?,
        args: Map<String, String>?
    ) {
        if (isLoggable(sentryLevel, minEventLevel)) {
            val event = SentryEvent()
            val user = User()
            // A userId of 0 counts as no user, so the installation id stands in; a userId of 42
            // gives "42".
            user.id = authStorage.userId.takeIf { it != 0L }?.toString() ?: authStorage.getInstallationId()
            // toStringOrNull turns a null value into the text "null", so this field and the data
            // values below always hold a string.
            user.email = authStorage.userEmail.toStringOrNull()
            user.setData(
                mutableMapOf(
                    "installation_id" to authStorage.getInstallationId(),
                    "session_id" to authStorage.sessionId.toStringOrNull(),
                    "fake_email" to authStorage.isRestrictedLogin.toStringOrNull(),
                    "is_staff" to authStorage.isStaff.toStringOrNull(),
                    "is_admin" to authStorage.isAdmin.toStringOrNull(),
                    "is_guide" to authStorage.isGuide.toStringOrNull(),
                    "is_observer" to authStorage.isObserver.toStringOrNull(),
                )
            )

            event.user = user
            event.level = sentryLevel

            if (throwable != null) {
                event.throwable = throwable
            }

            if (msg != null) {
                val sentryMessage = Message()
                sentryMessage.formatted = msg
                event.message = sentryMessage
            }

            if (tag != null) {
                event.setTag("LoggerTag", tag)
            }

            // Each argument is copied into the event extras, in addition to the assign_to tag
            // derived from the same map below.
            if (args != null) {
                for ((key, value) in args) {
                    event.setExtra(key, value)
                }
            }

            // Set even when args is null, since getAssignTo is called on the nullable map.
            event.setTag("assign_to", args.getAssignTo())
            event.logger = "Logger"
            scopes.captureEvent(event)
        }
    }

    private fun addBreadcrumb(
        sentryLevel: SentryLevel,
        tag: String?,
        msg: String?,
        args: Map<String, String>?
    ) {
        if (isLoggable(sentryLevel, minBreadcrumbLevel)) {
            val breadcrumb = Breadcrumb()
            breadcrumb.level = sentryLevel
            // A null tag falls back to the category "Logger".
            breadcrumb.category = tag ?: "Logger"
            breadcrumb.message = msg

            if (args != null) {
                for ((key, value) in args) {
                    breadcrumb.setData(key, value)
                }
            }
            scopes.addBreadcrumb(breadcrumb)
        }
    }

    /**
     * VERBOSE and DEBUG both map to DEBUG here, so events and breadcrumbs cannot tell them apart,
     * while sentryLogLevel keeps VERBOSE as TRACE.
     */
    private val Logger.Priority.sentryLevel: SentryLevel
        get() = when (this) {
            Logger.Priority.ASSERT -> SentryLevel.FATAL
            Logger.Priority.ERROR -> SentryLevel.ERROR
            Logger.Priority.WARN -> SentryLevel.WARNING
            Logger.Priority.INFO -> SentryLevel.INFO
            Logger.Priority.DEBUG -> SentryLevel.DEBUG
            Logger.Priority.VERBOSE -> SentryLevel.DEBUG
        }

    private val Logger.Priority.sentryLogLevel: SentryLogLevel
        get() = when (this) {
            Logger.Priority.ASSERT -> SentryLogLevel.FATAL
            Logger.Priority.ERROR -> SentryLogLevel.ERROR
            Logger.Priority.WARN -> SentryLogLevel.WARN
            Logger.Priority.INFO -> SentryLogLevel.INFO
            Logger.Priority.DEBUG -> SentryLogLevel.DEBUG
            Logger.Priority.VERBOSE -> SentryLogLevel.TRACE
        }

    private fun Any?.toStringOrNull() = this?.toString() ?: "null"
}
