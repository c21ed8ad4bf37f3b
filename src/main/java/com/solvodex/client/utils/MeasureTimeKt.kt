/*
 * Runs an action between two DEBUG log lines under the given tag. The second line adds the elapsed
 * time, and the action's result is returned unchanged. If the action throws, the finished line is
 * not logged.
 */
package com.solvodex.client.utils

import com.solvodex.client.logger.Logger
import kotlin.time.TimeSource
import kotlin.time.TimedValue

fun <T : Any?> measureTime(tag: String, suffix: String, action: () -> T): T {
    Logger.log(Logger.Priority.DEBUG, tag, "started $suffix")
    // A monotonic mark is not affected by wall-clock adjustments, so the measured duration cannot
    // jump.
    val start = TimeSource.Monotonic.markNow()
    val value = action()
    val (_, duration) = TimedValue(value, start.elapsedNow())
    Logger.log(Logger.Priority.DEBUG, tag, "finished $suffix, $duration")
    return value
}
