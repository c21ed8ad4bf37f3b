/*
 * Fans each log call out to every registered Listener, synchronously on the caller's thread and in
 * registration order. Listeners live in a CopyOnWriteArrayList, so add and remove can run while
 * another thread logs; each forEach walks a snapshot, so a listener added mid-call misses that
 * entry. No priority filtering happens here.
 */
package com.solvodex.client.logger

import java.util.concurrent.CopyOnWriteArrayList

object Logger {
    interface Listener {
        fun log(
            priority: Priority,
            tag: String? = null,
            message: String? = null,
            error: Throwable? = null,
            args: Map<String, String>? = null,
        )
    }

    enum class Priority {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        ASSERT,
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    /**
     * Duplicates are kept, and a listener added twice receives each entry twice; remove drops one
     * occurrence.
     */
    fun add(listener: Listener) {
        listeners += listener
    }

    fun remove(listener: Listener) {
        listeners -= listener
    }

    fun log(
        priority: Priority,
        tag: String? = null,
        message: String? = null,
        error: Throwable? = null,
        args: Map<String, String>? = null,
    ) {
        listeners.forEach { listener ->
            listener.log(
                priority = priority,
                tag = tag,
                message = message,
                error = error,
                args = args,
            )
        }
    }

    /**
     * Same as log with only a throwable, for callers that name it throwable.
     */
    fun log(priority: Priority, tag: String?, throwable: Throwable) {
        // The named argument routes to the full overload; message and args stay null.
        log(priority, tag, error = throwable)
    }
}
