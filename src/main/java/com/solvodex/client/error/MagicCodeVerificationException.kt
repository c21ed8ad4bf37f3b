/*
 * Wraps a cause for isCritical to inspect; with no cause, isCritical returns true.
 */
package com.solvodex.client.error

internal class MagicCodeVerificationException(cause: Throwable) : Exception(cause)
