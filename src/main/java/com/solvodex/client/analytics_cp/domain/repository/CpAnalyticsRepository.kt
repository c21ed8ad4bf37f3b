/*
 * Declares suspending operations to load a batch of analytics events, send them, save one
 * returning a Long, and delete some or all.
 */
package com.solvodex.client.analytics_cp.domain.repository

import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent

interface CpAnalyticsRepository {

    suspend fun getAnalyticsEvents(count: Int): List<CpAnalyticsEvent>
    suspend fun sendEvents(events: List<CpAnalyticsEvent>)
    suspend fun saveEvent(event: CpAnalyticsEvent): Long
    suspend fun deleteEvents(events: List<CpAnalyticsEvent>)
    suspend fun deleteEvents()
}
