/*
 * Runs a full sync through SyncRepository as a WorkManager job. The nested Factory builds the
 * worker only for its own class name, taking the repository from a provider at creation time.
 */
package com.solvodex.client.features.feature_background_sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.domain.repository.SyncRepository

class BackgroundSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val syncRepository: SyncRepository
): CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        Logger.log(Logger.Priority.DEBUG, TAG, "Background sync started")
        syncRepository.syncAll()
        Logger.log(Logger.Priority.DEBUG, TAG, "Background sync completed")
        // Success is reported whenever syncAll returns normally, so no retry is ever requested
        // here.
        return Result.success()
    }

    class Factory(private val syncRepositoryProvider: () -> SyncRepository) : WorkerFactory() {
        override fun createWorker(
            appContext: Context,
            workerClassName: String,
            workerParameters: WorkerParameters
        ): ListenableWorker? {

            if (workerClassName == BackgroundSyncWorker::class.java.name) {
                // The provider is called once per created worker, not once per factory.
                return BackgroundSyncWorker(appContext, workerParameters, syncRepositoryProvider())
            }

            // Returning null lets the delegating factory offer this class name to its other
            // factories.
            return null
        }
    }

    private companion object {
        const val TAG = "BackgroundSyncWorker"
    }
}
