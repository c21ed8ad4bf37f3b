package com.solvodex.client.rxpm

/**
 * Decides when a new state value counts as the same as the previous one (and is not emitted).
 */
interface DiffStrategy<T> {

    /** True to compare the values off the main thread. */
    fun computeAsync(): Boolean

    /**
     * Returning true drops new. old is the value received just before it, even if that one was
     * dropped too.
     */
    fun areTheSame(new: T, old: T): Boolean
}
