/*
 * Stores values in a thread-safe map, each with an absolute expiry time in milliseconds, and hides
 * values once that time passes.
 */
package com.solvodex.client.cache

import java.util.concurrent.ConcurrentHashMap

class TimeBasedCache<K : Any, V>(private val defaultExpiration: Long = 60 * 1000) {
    private val holder = ConcurrentHashMap<K, Entry<V>>()

    /**
     * With the default of 60 000 ms, a value put at time T is readable until T + 60 000.
     */
    fun put(key: K, value: V) {
        holder[key] = Entry(value, System.currentTimeMillis() + defaultExpiration)
    }

    fun put(key: K, value: V, expireAt: Long) {
        holder[key] = Entry(value, expireAt)
    }

    /**
     * Expired entries are not removed here; they stay in the map until overwritten or cleared.
     */
    operator fun get(key: K): V? = holder[key]?.let {
        if (System.currentTimeMillis() < it.expireAt) it.value else null
    }

    /**
     * Checks only that the key is stored, not whether its entry has expired.
     */
    operator fun contains(key: K) = holder.containsKey(key)

    fun clear() {
        holder.clear()
    }

    private data class Entry<out T>(val value: T, val expireAt: Long)
}
