// Stand-in for firebase-perf (com.google.firebase.perf), which is not served: traces are recorded in memory, nothing is uploaded.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.CopyOnWriteArrayList

class FirebasePerformance private constructor() {

    /** The traces stopped so far, oldest first. */
    val traces: MutableList<Trace> = CopyOnWriteArrayList()

    fun newTrace(traceName: String): Trace = Trace.create(traceName)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance

        @JvmStatic
        fun startTrace(traceName: String): Trace = Trace.create(traceName).also { it.start() }
    }
}
