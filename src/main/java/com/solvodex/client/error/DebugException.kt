/*
 * Exception whose message is its time string; data-class equality compares that time.
 */
package com.solvodex.client.error

data class DebugException(val time: String) : Exception(time)
