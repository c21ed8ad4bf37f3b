/*
 * Keeps one Firebase trace per tag. Starting a tag stops and discards any trace still held for it,
 * then creates and starts a new one. Stopping leaves the stopped trace in the map.
 */
package com.solvodex.client.performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.ConcurrentHashMap

class FirebasePerformanceTracker : PerformanceTracker {

    private val traces = ConcurrentHashMap<String, Trace>()

    override fun startTrace(tag: String) {
        val trace = traces.remove(tag)
        trace?.stop()
        FirebasePerformance.getInstance().newTrace(tag).let {
            traces[tag] = it
            it.start()
        }
    }

    override fun stopTrace(tag: String) {
        traces[tag]?.stop()
    }
}
