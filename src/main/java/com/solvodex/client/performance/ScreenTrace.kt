package com.solvodex.client.performance

import android.app.Activity
import android.view.WindowManager
import androidx.core.app.FrameMetricsAggregator
import com.google.firebase.perf.metrics.Trace

/**
 * Counts the rendered, slow (over 16 ms) and frozen (over 700 ms) frames of a screen and sends
 * them as one trace named after the screen.
 */
class ScreenTrace(
    private val activity: Activity,
    private val screen: String,
) {
    private var aggregator: FrameMetricsAggregator? = null

    /** Frame metrics need a hardware accelerated window. */
    fun isScreenTraceSupported(): Boolean =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED != 0

    fun recordScreenTrace() {
        // Starts collecting frame durations for this activity; sendScreenTrace stops collecting.
        aggregator = FrameMetricsAggregator().also { it.add(activity) }
    }

    fun sendScreenTrace() {
        val aggregator = aggregator ?: return
        // Cleared first, so a second send without a new record does nothing.
        this.aggregator = null
        val durations = aggregator.stop()?.get(FrameMetricsAggregator.TOTAL_INDEX) ?: return
        var total = 0L
        var slow = 0L
        var frozen = 0L
        for (index in 0 until durations.size()) {
            // Keys are frame durations in ms and values are frame counts. A frame over 700 ms
            // counts as both slow and frozen, e.g. 3 frames of 800 ms add 3 to each.
            val millis = durations.keyAt(index)
            val count = durations.valueAt(index).toLong()
            total += count
            if (millis > 700) frozen += count
            if (millis > 16) slow += count
        }
        // With no frames recorded, no trace is sent.
        if (total == 0L) return
        Trace.create("_st_$screen").apply {
            start()
            putMetric("_fr_tot", total)
            putMetric("_fr_slo", slow)
            putMetric("_fr_fzn", frozen)
            stop()
        }
    }
}
