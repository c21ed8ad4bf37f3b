/*
 * Backs the analytics repository with the local event table and the tracking endpoint, and runs
 * every call on the IO dispatcher. Saves and reads use the current user id from auth storage, so
 * rows saved under another user are not returned. Sending does not touch the table, and rows leave
 * it only through the delete calls.
 */
package com.solvodex.client.analytics_cp.data.repository

import com.solvodex.client.analytics_cp.data.db.CpAnalyticsDatabase
import com.solvodex.client.analytics_cp.data.network.CpAnalyticsService
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.analytics_cp.domain.repository.CpAnalyticsRepository
import com.solvodex.client.v2.domain.repository.AuthStorage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CpAnalyticsRepositoryImpl(
    private val db: CpAnalyticsDatabase,
    private val service: CpAnalyticsService,
    private val authStorage: AuthStorage
) : CpAnalyticsRepository {

    /**
     * Returns at most count of the current user's rows. No order is requested, so the oldest rows
     * are not sure to come first.
     */
    override suspend fun getAnalyticsEvents(count: Int) = withContext(Dispatchers.IO) {
        val events = db.eventsDao().getByUserId(authStorage.userId, count)
        events.toDomain()
    }

    /**
     * A request that throws leaves the events in the table, because only deleteEvents removes
     * them.
     */
    override suspend fun sendEvents(events: List<CpAnalyticsEvent>) = withContext(Dispatchers.IO) {
        service.track(events.toDto())
    }

    override suspend fun saveEvent(event: CpAnalyticsEvent) = withContext(Dispatchers.IO) {
        val entity = event.toEntity(authStorage.userId)
        db.eventsDao().insert(entity)
    }

    override suspend fun deleteEvents(events: List<CpAnalyticsEvent>) = withContext(Dispatchers.IO) {
        db.eventsDao().delete(events.toIds())
    }

    /**
     * Removes the rows of every user, while reads and saves use only the current userId.
     */
    override suspend fun deleteEvents() = withContext(Dispatchers.IO) {
        db.eventsDao().deleteAll()
    }

}
