package com.solvodex.client.performance

import com.solvodex.client.performance.core.FirstDrawLifecycleCallback
import com.google.firebase.perf.FirebasePerformance

class FirebaseFirstDrawLifecycleCallback : FirstDrawLifecycleCallback() {
    /**
     * Lazy, so the trace starts at its first access; if onFirstDraw is that first access, the
     * trace starts and stops at once.
     */
    private val trace by lazy { FirebasePerformance.startTrace("App-LoadTime") }

    override fun onFirstDraw() {
        trace.stop()
    }
}
