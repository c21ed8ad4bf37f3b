/*
 * Delivers a finished Play services task's result to an RxJava single through safe emitter
 * helpers; failures and cancellation thrown by mapResult become errors.
 */
package com.solvodex.client.gms.task

import com.solvodex.client.utils.onErrorSafe
import com.solvodex.client.utils.onSuccessSafe
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import io.reactivex.SingleEmitter

internal class GmsSingleListener<T : Any>(private val emitter: SingleEmitter<T>) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        try {
            // A null result becomes a NullPointerException, because a single cannot emit null.
            task.mapResult()?.let { result ->
                emitter.onSuccessSafe { result }
            }
                ?: emitter.onError(NullPointerException("Result is null"))
        } catch (e: Exception) {
            emitter.onErrorSafe(e)
        }
    }
}
