/*
 * Unchecked exception with no message or cause; isCritical always reports it non-critical.
 */
package com.solvodex.client.error

class NoConnectionException : RuntimeException()
