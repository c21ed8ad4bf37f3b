/*
 * Runs before each Sentry event is sent: events without a throwable pass through untouched, and
 * the rest get the app's log file attached. Non-critical errors are then dropped. Twilio errors
 * with code 500 get a logcat dump, and debug or bug-report errors get a fixed fingerprint so
 * Sentry groups them by their time or id.
 */
package com.solvodex.client.sentry

import com.solvodex.client.error.DebugException
import com.solvodex.client.error.isCritical
import com.solvodex.client.features.feature_chat.data.twilio.TwilioException
import com.solvodex.client.features.feature_report_bug.domain.ReportBugException
import com.solvodex.client.logger.LogsHolder
import io.sentry.Attachment
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.GZIPOutputStream
import org.joda.time.LocalDateTime

class SentryBeforeSendCallback(
    private val logsHolder: LogsHolder,
) : SentryOptions.BeforeSendCallback {

    override fun execute(event: SentryEvent, hint: Hint): SentryEvent? {
        // With no throwable, the event is returned before any attachment is added.
        val throwable = event.throwable ?: return event
        attachFileLogs(hint)
        // Only the first matching branch runs, and the critical check comes first, so a
        // non-critical Twilio or debug error is dropped, not enriched.
        when {
            (throwable.isCritical()).not() -> return null
            event.throwable is TwilioException -> {
                val exception = (event.throwable as TwilioException)
                if (exception.errorInfo.code == 500) {
                    attachTwilioLogs(hint)
                }
            }
            // This is the Twilio library's own exception type, handled like the app's wrapper
            // above.
            event.throwable is com.twilio.util.TwilioException -> {
                val exception = (event.throwable as com.twilio.util.TwilioException)
                if (exception.errorInfo.code == 500) {
                    attachTwilioLogs(hint)
                }
            }
            event.throwable is DebugException -> {
                (event.throwable as DebugException).also { exception ->
                    event.fingerprints = listOf("DebugException", exception.time)
                }
            }
            event.throwable is ReportBugException -> {
                (event.throwable as ReportBugException).also { exception ->
                    event.fingerprints = listOf("ReportBugException", exception.id)
                }
            }
        }
        return event
    }

    private fun attachTwilioLogs(hint: Hint) {
        // "-d" makes logcat print its buffer and exit, so readBytes ends. The two filters keep the
        // TWC tag and silence every other tag.
        val process = Runtime.getRuntime().exec(
            arrayOf("logcat", "-d", "TWC:*", "*:S")
        )
        hint.addAttachment(
            Attachment(
                process.inputStream.readBytes(),
                "twilio.log",
                "text/plain",
            )
        )
    }

    private fun attachFileLogs(hint: Hint) {
        val logsFile = logsHolder.getLogFile()
        if (logsFile.exists()) {
            val suffix = LocalDateTime.now().toString("HH-mm-ss")
            val extension = logsFile.extension
            // For "app.log" at 14:05:09 the name becomes "app-14-05-09.log.gz".
            val baseName = logsFile.name.removeSuffix(".$extension")
            // The lambda compresses the file only when Sentry reads the attachment bytes.
            hint.addAttachment(
                Attachment(
                    { compressFileToGzipBytes(logsFile) },
                    "$baseName-$suffix.$extension.gz",
                    "application/gzip",
                    "event.attachment",
                    false,
                )
            )
        }
    }

    private fun compressFileToGzipBytes(file: File): ByteArray {
        file.inputStream().use { input ->
            ByteArrayOutputStream().use { bos ->
                GZIPOutputStream(bos).use { gzipOS ->
                    input.copyTo(gzipOS)
                }
                // The gzip stream has been closed by this point, so its trailer is already in the
                // buffer that is returned.
                return bos.toByteArray()
            }
        }
    }
}
