package com.solvodex.client.base

import java.util.concurrent.CancellationException

/**
 * Call in catch blocks so coroutine cancellation keeps propagating instead of being swallowed.
 */
fun Throwable.rethrowCancellationException() {
    if (this is CancellationException) throw this
}

/**
 * Adds the stack trace of [part] after this throwable's own, e.g. to show where a failed call was
 * made from.
 */
fun Throwable.appendStackTracePart(part: Throwable) {
    stackTrace = stackTrace + part.stackTrace
}
