package com.solvodex.client.base.events

/**
 * Returning false passes the event on to the next handler up.
 */
interface EventsHandler {

    /** @return true if the event was handled and must not be passed further up */
    fun handleEvent(event: Event): Boolean
}
