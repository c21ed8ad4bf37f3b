package com.solvodex.client.base

import java.util.concurrent.CancellationException

/**
 * Call in catch blocks so coroutine cancellation keeps propagating instead of being swallowed.
 */
fun Throwable.rethrowCancellationException() {
    if (this is CancellationException) throw this
}
