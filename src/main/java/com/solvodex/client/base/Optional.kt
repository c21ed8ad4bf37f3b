/*
 * Wraps a nullable value; get throws IllegalArgumentException when it is null.
 */
package com.solvodex.client.base

data class Optional<T>(val value: T?) {
    companion object {
        fun <T> empty() = Optional<T>(null)
        fun <T> of(value: T) = Optional(value)
    }

    fun isEmpty() = value == null
    fun get(): T = requireNotNull(value)
}
