package com.solvodex.client.performance

import com.solvodex.client.performance.core.ColdStartLifecycleCallback
import com.google.firebase.perf.FirebasePerformance

class FirebaseColdStartLifecycleCallback : ColdStartLifecycleCallback() {
    /**
     * Started when this callback is created, so the trace covers the time until onColdStart.
     */
    private val trace = FirebasePerformance.startTrace("App-ColdStart")

    override fun onColdStart() {
        trace.stop()
    }
}
