/*
 * Appends log entries to a per-day text file in a logs folder under the app's files directory, one
 * entry per write. init must run before anything reaches disk: it creates the folder and today's
 * file, deletes every other .log file, then completes initDeferred. Each log call resolves the tag
 * on the caller's thread, then launches an IO coroutine that waits on initDeferred before handing
 * the entry to writeLog. Entries logged before init are held by that wait rather than dropped.
 */
package com.solvodex.client.logger

import android.content.Context
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.regex.Pattern
import kotlin.io.use
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class FileLogListener(
    private val context: Context,
) : Logger.Listener, LogsHolder {

    /**
     * SupervisorJob keeps one failed write coroutine from cancelling the scope and every later
     * write.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val initMutex = Mutex()
    private val fileDateFormat: DateTimeFormatter = DateTimeFormat.forPattern("dd-MM-yyyy")
    private val logsDir = File(context.filesDir, "logs")

    internal val initDeferred = CompletableDeferred<Unit>()

    suspend fun init() {
        initMutex.withLock {
            // The mutex plus this check make init idempotent: concurrent or repeated calls run the
            // setup once.
            if (!initDeferred.isCompleted) {
                if (!logsDir.exists()) logsDir.mkdirs()

                val file = getLogFile()
                if (!file.exists()) file.createNewFile()

                // Runs after today's file exists; that file survives because its name contains
                // today's date string.
                deleteOldLogs()

                initDeferred.complete(Unit)
            }
        }
    }

    override fun log(
        priority: Logger.Priority,
        tag: String?,
        message: String?,
        error: Throwable?,
        args: Map<String, String>?,
    ) {
        // Must run before launch, because getTag reads the current thread's stack and the caller's
        // frames are gone inside the coroutine.
        val resolvedTag = getTag(tag)
        scope.launch {
            // The timestamp is read when the coroutine starts, which can be later than the log
            // call.
            val item = LogItem(
                createdAt = LocalDateTime.now().toString(),
                priority = priority,
                tag = resolvedTag,
                message = message,
                error = error,
                args = args,
            )

            initDeferred.await()

            writeLog(item)
        }
    }

    /**
     * The name is recomputed on every call, so writes after midnight go to a new file, which
     * FileWriter creates.
     */
    override fun getLogFile() = File(logsDir, LocalDateTime.now().toString(fileDateFormat) + ".log")

    internal suspend fun writeLog(item: LogItem): Unit = withContext(Dispatchers.IO) {
        val file = getLogFile()

        // Any IO failure is swallowed, so a failed write loses only that entry.
        runCatching {
            BufferedWriter(FileWriter(file, true)).use { writer ->
                writer.append(item.createdAt)
                writer.append("  ")
                // Pads to seven characters, the length of VERBOSE, so columns line up: INFO
                // becomes "INFO" plus three spaces.
                writer.append("%-7s".format(item.priority))
                writer.append("  ")
                // Longer tags are cut to 40 characters, shorter ones padded to 40.
                writer.append("%-40s".format(item.tag.take(40)))
                writer.append("  ")

                item.message?.let {
                    writer.append(item.message)
                    writer.append("  ")
                }

                item.error?.let {
                    // A stack trace holds newlines, so an entry with an error spans several lines.
                    writer.append(item.error.stackTraceToString())
                    writer.append("  ")
                }

                // Joins pairs without a trailing separator: a=1 and b=2 become "a=1, b=2".
                item.args?.takeIf { it.isNotEmpty() }?.let { args ->
                    args.entries.forEachIndexed { i, entry ->
                        writer.append("${entry.key}=${entry.value}")
                        if (i < args.size - 1) writer.append(", ")
                    }
                }

                writer.append('\n')
            }
        }
    }

    private suspend fun deleteOldLogs() = withContext(Dispatchers.IO) {
        val todayString = LocalDateTime.now().toString(fileDateFormat)
        logsDir.listFiles()
            ?.filter { file ->
                file.isFile &&
                    file.name.endsWith(".log") &&
                    !file.name.contains(todayString)
            }
            ?.forEach { file ->
                file.delete()
            }
    }

    // Without an explicit tag, the simple name of the calling class is taken from the stack trace.
    internal fun getTag(original: String?): String {
        // An empty string counts as no tag.
        if (!original.isNullOrEmpty()) return original

        return runCatching {
            val stackTrace = Throwable().stackTrace
            // log calls getTag on the caller's thread; the first frame outside the logger's own
            // classes (this listener, Logger and its log$default, the LoggerExt helpers) is the
            // caller, however many of those wrappers the call went through.
            val traceElement = stackTrace.first { it.className !in LOGGER_CLASSES }
            var tag = traceElement.className

            // Strips trailing anonymous-class suffixes: "com.x.Foo$1$2" becomes "com.x.Foo", then
            // "Foo"; a named nested class keeps its "$", as in "Foo$Bar".
            val m = ANONYMOUS_CLASS.matcher(tag)
            if (m.find()) {
                tag = m.replaceAll("")
            }

            // This returns from getTag directly, so "Unknown" applies only when a step throws,
            // such as first finding no frame outside the logger.
            return tag.substring(tag.lastIndexOf('.') + 1)
        }.getOrDefault("Unknown")
    }

    private companion object {
        val ANONYMOUS_CLASS: Pattern = Pattern.compile("(\\$\\d+)+$")
        /**
         * Matched by exact name, so frames from nested classes of these, whose names contain "$",
         * are not skipped.
         */
        val LOGGER_CLASSES = setOf(
            FileLogListener::class.java.name,
            Logger::class.java.name,
            "com.solvodex.client.logger.LoggerExtKt",
        )
    }
}
