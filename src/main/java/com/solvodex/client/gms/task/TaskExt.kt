/*
 * Wraps Play services tasks as lazy RxJava sources that attach a completion listener on each
 * subscription, and provides mapResult to turn a finished task into its result or a thrown
 * exception.
 */
package com.solvodex.client.gms.task

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task

import io.reactivex.Completable
import io.reactivex.Single

fun Task<Void>.toCompletable(onCancelListener: (() -> Unit)? = null): Completable {
    return Completable.create { emitter ->
        addOnCompleteListener(GmsCompletableListener(emitter))
        // The given callback runs when the subscription is disposed.
        if (onCancelListener != null) emitter.setCancellable(onCancelListener)
    }
}

fun <T : Any> Task<T>.toSingle(): Single<T> {
    return Single.create { emitter ->
        addOnCompleteListener(GmsSingleListener(emitter))
    }
}

fun <T> Task<T>.mapResult(): T {
    // Only valid from a completion callback; an unfinished task throws IllegalStateException.
    if (!isComplete) error("Task is not completed.")
    val exception: Exception? = exception
    when {
        // Checked before the exception, so a canceled task always ends in IllegalStateException.
        isCanceled -> { //task is canceled
            error("Task is canceled")
        }
        exception is ResolvableApiException -> throw exception
        exception is ApiException -> throw exception
        exception != null -> { // classic exception
            throw exception
        }
        else -> return result //success result
    }
}
