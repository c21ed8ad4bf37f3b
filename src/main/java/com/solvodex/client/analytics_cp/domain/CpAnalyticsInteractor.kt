/*
 * Contract for starting periodic analytics sending and tearing it down.
 */
package com.solvodex.client.analytics_cp.domain

interface CpAnalyticsInteractor {
    fun schedule()
    suspend fun dispose()
}
