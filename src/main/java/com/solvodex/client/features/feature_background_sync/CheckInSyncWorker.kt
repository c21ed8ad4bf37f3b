/*
 * Runs the check-in state sync as a WorkManager job. The nested Factory creates the worker only
 * when WorkManager asks for this class. It passes in a CheckInRepository obtained from the
 * provider at that moment.
 */
package com.solvodex.client.features.feature_background_sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.solvodex.client.features.feature_check_in.domain.CheckInRepository
import com.solvodex.client.logger.Logger

class CheckInSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val checkInRepository: CheckInRepository
): CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        Logger.log(Logger.Priority.DEBUG, TAG, "Sync check in started")
        checkInRepository.syncStateIfNeeded()
        Logger.log(Logger.Priority.DEBUG, TAG, "Sync check in completed")
        // Success is returned whenever syncStateIfNeeded completes without throwing, including
        // when it decides no sync is needed.
        return Result.success()
    }

    class Factory(private val checkInRepositoryProvider: () -> CheckInRepository) : WorkerFactory() {
        override fun createWorker(
            appContext: Context,
            workerClassName: String,
            workerParameters: WorkerParameters
        ): ListenableWorker? {

            if (workerClassName == CheckInSyncWorker::class.java.name) {
                // The repository is fetched through the provider for each new worker instance.
                return CheckInSyncWorker(appContext, workerParameters, checkInRepositoryProvider())
            }

            // Null tells the delegating factory this factory does not handle the class, so another
            // registered factory can.
            return null
        }
    }

    private companion object {
        const val TAG = "CheckInSyncWorker"
    }
}
