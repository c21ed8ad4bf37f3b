/*
 * Small Map and Collection helpers written as inline functions, so the lambdas they take are
 * inlined at each call site.
 */
package com.solvodex.client.utils

@Suppress("RedundantVisibilityModifier")
public inline fun <K, V> buildMap(builderAction: MutableMap<K, V>.() -> Unit): Map<K, V> {
    // Because LinkedHashMap keeps insertion order, iterating the result follows the order of the
    // put calls in the builder.
    return LinkedHashMap<K, V>().apply(builderAction)
}

/**
 * Returns what put returns, which is the previous value for the key. A null value leaves the map
 * unchanged.
 */
public inline fun <K, V> MutableMap<K, V>.putNotNull(key: K, value: V?): V? {
    return if (value != null) put(key, value)
    else null
}

public inline fun <T> Collection<T>.containsBy(selector: (T) -> Boolean): Boolean {
    var hasItem: T? = null
    for (item in this) {
        if (selector(item)) {
            hasItem = item
            // Iteration stops at the first element the selector accepts.
            break
        }
    }
    return hasItem != null
}
