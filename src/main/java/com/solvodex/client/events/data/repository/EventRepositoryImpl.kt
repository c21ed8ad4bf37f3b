package com.solvodex.client.events.data.repository

import com.solvodex.client.events.data.db.ScheduledEventsDatabase
import com.solvodex.client.events.domain.EventRepository
import com.solvodex.client.events.domain.ScheduledEvent

internal class EventRepositoryImpl(
    private val db: ScheduledEventsDatabase
) : EventRepository {
    /**
     * Loads every stored row and converts each one into a domain event.
     */
    override fun getEvents(): List<ScheduledEvent> = db.eventsDao().getAll().map { it.toDomain() }

    override fun exists(eventId: String): Boolean = db.eventsDao().exist(eventId)

    override fun save(event: ScheduledEvent) = db.eventsDao().insert(event.toEntity())

    override fun clear() = db.eventsDao().deleteAll()
}
