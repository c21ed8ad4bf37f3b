/*
 * Holds the tracker factory, which must be assigned before it is first read.
 */
package com.solvodex.client.performance

object PerformanceComponent {
    lateinit var factory: Factory

    class Factory(
        val tracker: PerformanceTracker
    )
}
