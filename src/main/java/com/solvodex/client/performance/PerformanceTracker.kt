package com.solvodex.client.performance

/**
 * Measures named spans of time, from startTrace to stopTrace with the same tag.
 */
interface PerformanceTracker {
    fun startTrace(tag: String)
    fun stopTrace(tag: String)
}

/**
 * Both go through the shared tracker; start and stop must use the same label.
 */
fun startTrace(label: String) = PerformanceComponent.factory.tracker.startTrace(label)

fun stopTrace(label: String) = PerformanceComponent.factory.tracker.stopTrace(label)
