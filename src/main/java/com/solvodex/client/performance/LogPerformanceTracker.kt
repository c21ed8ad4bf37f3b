/*
 * Keeps each tag's start time in a concurrent map and logs the elapsed milliseconds on stop. A
 * repeated start warns and restarts the clock.
 */
package com.solvodex.client.performance

import com.solvodex.client.logger.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * Dummy performance tracker that logs time delta between start and stop
 */
class LogPerformanceTracker : PerformanceTracker {

    private val traces = ConcurrentHashMap<String, Long>()

    override fun startTrace(tag: String) {
        if (traces.remove(tag) != null) {
            Logger.log(Logger.Priority.WARN, TAG, "Start trace: $tag was not stopped", null)
        }
        traces[tag] = System.currentTimeMillis()
        Logger.log(Logger.Priority.INFO, TAG, "Trace $tag started at ${traces[tag]}")
    }

    override fun stopTrace(tag: String) {
        // Removing the entry means a second stop for the same tag logs a warning rather than a
        // second delta. Example: a start at 1000 and a stop at 1250 logs diff=250.
        val timeStart = traces.remove(tag)
        if (timeStart != null) {
            val timeFinish = System.currentTimeMillis()
            val timeDelta = timeFinish - timeStart
            Logger.log(Logger.Priority.INFO, TAG, "Trace $tag stopped at $timeFinish, diff=$timeDelta")
        } else {
            Logger.log(Logger.Priority.WARN, TAG, "Stop trace $tag was not started", null)
        }
    }

    private companion object {
        const val TAG = "LogPerformanceTracker"
    }
}
