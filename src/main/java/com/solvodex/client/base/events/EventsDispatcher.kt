package com.solvodex.client.base.events

abstract class EventsDispatcher(private val firstNode: Any) {

    // Walks up the parent chain until some node handles the event.
    fun dispatch(event: Event) {
        var handlerFound = false
        var current: Any? = firstNode

        // Stops at the first handler returning true, or when getParent yields null.
        while (!handlerFound && current != null) {
            if (current is EventsHandler && current.handleEvent(event)) {
                handlerFound = true
            } else {
                current = getParent(current)
            }
        }
    }

    /**
     * Returning null ends the walk; node may be null-safe but never called with null here.
     */
    abstract fun getParent(node: Any?): Any?
}
