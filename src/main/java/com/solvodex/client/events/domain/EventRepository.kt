package com.solvodex.client.events.domain

/**
 * Keeps the scheduled events so they can be cancelled later; calls block, so run them off the main
 * thread.
 */
interface EventRepository {
    fun getEvents(): List<ScheduledEvent>

    /**
     * Matches on eventId alone; requestCode plays no part in the check.
     */
    fun exists(eventId: String): Boolean

    fun save(event: ScheduledEvent)

    fun clear()
}
