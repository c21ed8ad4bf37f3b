// Stand-in for firebase-perf (com.google.firebase.perf), which is not served: a trace measures start to stop and keeps its metrics in memory.
package com.google.firebase.perf.metrics

import com.google.firebase.perf.FirebasePerformance
import java.util.concurrent.ConcurrentHashMap

class Trace private constructor(val name: String) {

    var startTimeMillis: Long? = null
        private set
    var durationMillis: Long? = null
        private set
    val metrics: MutableMap<String, Long> = ConcurrentHashMap()

    /**
     * Restarts any trace here; Firebase Performance ignores a second start.
     */
    fun start() {
        startTimeMillis = System.currentTimeMillis()
        durationMillis = null
    }

    fun stop() {
        val started = startTimeMillis ?: return
        if (durationMillis != null) return
        durationMillis = System.currentTimeMillis() - started
        FirebasePerformance.getInstance().traces.add(this)
    }

    fun putMetric(metricName: String, value: Long) {
        metrics[metricName] = value
    }

    companion object {
        @JvmStatic
        fun create(name: String): Trace = Trace(name)
    }
}
