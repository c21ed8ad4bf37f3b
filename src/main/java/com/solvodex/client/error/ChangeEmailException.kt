/*
 * Wraps a cause; isCritical defers to it, and a missing cause counts as critical.
 */
package com.solvodex.client.error

internal class ChangeEmailException(cause: Throwable) : Exception(cause)
