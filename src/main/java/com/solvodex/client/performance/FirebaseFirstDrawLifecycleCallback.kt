package com.solvodex.client.performance

import com.solvodex.client.performance.core.FirstDrawLifecycleCallback
import com.google.firebase.perf.FirebasePerformance

class FirebaseFirstDrawLifecycleCallback : FirstDrawLifecycleCallback() {
    /**
     * Started when the callback is created, so the trace spans the time until onFirstDraw
     * stops it.
     */
    private val trace = FirebasePerformance.startTrace("App-LoadTime")

    override fun onFirstDraw() {
        trace.stop()
    }
}
