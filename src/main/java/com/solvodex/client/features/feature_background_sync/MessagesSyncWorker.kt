/*
 * Runs the message sync as a WorkManager job by calling ConversationInteractor.syncMessages. The
 * nested Factory recognizes only this worker's class name. For that class it builds the worker
 * with an interactor from its provider, so the interactor is resolved when WorkManager runs the
 * job rather than at scheduling.
 */
package com.solvodex.client.features.feature_background_sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.logger.Logger

class MessagesSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val conversationInteractor: ConversationInteractor
): CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        Logger.log(Logger.Priority.DEBUG, TAG, "Sync messages started")
        conversationInteractor.syncMessages()
        Logger.log(Logger.Priority.DEBUG, TAG, "Sync messages completed")
        // A normal return from syncMessages always yields success, so WorkManager waits for the
        // next period rather than retrying.
        return Result.success()
    }

    class Factory(private val conversationInteractorProvider: () -> ConversationInteractor) : WorkerFactory() {
        override fun createWorker(
            appContext: Context,
            workerClassName: String,
            workerParameters: WorkerParameters
        ): ListenableWorker? {

            if (workerClassName == MessagesSyncWorker::class.java.name) {
                // The provider lambda is invoked here, once for each worker WorkManager asks this
                // factory to create.
                return MessagesSyncWorker(appContext, workerParameters, conversationInteractorProvider())
            }

            // Any other worker class yields null, so the delegating factory can try its remaining
            // factories.
            return null
        }
    }

    private companion object {
        const val TAG = "MessagesSyncWorker"
    }
}
