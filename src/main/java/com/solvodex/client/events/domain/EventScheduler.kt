package com.solvodex.client.events.domain

interface EventScheduler {
    /**
     * Schedules one event; clear cancels it along with every other pending event.
     */
    fun schedule(event: ScheduledEvent)

    /**
     * Cancels every pending event.
     */
    fun clear()
}
