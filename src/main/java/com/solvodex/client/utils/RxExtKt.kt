/*
 * Emitter helpers that deliver a signal only while the emitter is not disposed. The value-taking
 * forms use a lambda, so the value is never computed after the subscriber has gone.
 */
package com.solvodex.client.utils

import io.reactivex.CompletableEmitter
import io.reactivex.ObservableEmitter
import io.reactivex.SingleEmitter

fun <T : Any> ObservableEmitter<T>.onNextSafe(getValue: () -> T) {
    if (!isDisposed) onNext(getValue())
}

fun <T : Any> SingleEmitter<T>.onSuccessSafe(getValue: () -> T) {
    if (!isDisposed) onSuccess(getValue())
}

/**
 * When the emitter is disposed, the error is not passed anywhere.
 */
fun <T> SingleEmitter<T>.onErrorSafe(error: Throwable) {
    if (!isDisposed) onError(error)
}

fun CompletableEmitter.onCompleteSafe() {
    if (!isDisposed) onComplete()
}

fun CompletableEmitter.onErrorSafe(error: Throwable) {
    if (!isDisposed) onError(error)
}
