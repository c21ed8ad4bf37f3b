package com.solvodex.client.performance

import com.solvodex.client.performance.core.ColdStartLifecycleCallback
import com.google.firebase.perf.FirebasePerformance

class FirebaseColdStartLifecycleCallback : ColdStartLifecycleCallback() {
    /**
     * Lazy, so the trace starts on first access, and onColdStart is the first access unless the
     * base class touches it earlier.
     */
    private val trace by lazy { FirebasePerformance.startTrace("App-ColdStart") }

    override fun onColdStart() {
        trace.stop()
    }
}
