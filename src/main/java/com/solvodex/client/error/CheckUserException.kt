/*
 * Wraps a cause, which isCritical checks; a null cause counts as critical.
 */
package com.solvodex.client.error

internal class CheckUserException(cause: Throwable) : Exception(cause)
