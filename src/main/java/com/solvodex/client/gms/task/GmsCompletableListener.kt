/*
 * Adapts a finished result-less Play services task to an RxJava completable: mapResult throws on
 * failure or cancellation, which errors the emitter unless already disposed.
 */
package com.solvodex.client.gms.task

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import io.reactivex.CompletableEmitter

internal class GmsCompletableListener(private val emitter: CompletableEmitter) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        try {
            task.mapResult()
            emitter.onComplete()
        } catch (e: Exception) {
            if (!emitter.isDisposed) emitter.onError(e)
        }
    }
}
