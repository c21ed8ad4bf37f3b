/*
 * Polls the server every 15 seconds for one tour's check-in state, starting once the first load
 * has finished, and reaches through the repository for network status, database, storage, service
 * and the cache mutex. Each iteration either syncs a pending local request for the tour or fetches
 * the remote state. Fetched state is written only when no local update happened in the last 5
 * seconds.
 */
package com.solvodex.client.features.feature_check_in.data.repository

import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.logger.Logger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock

/**
 * Coroutine which periodically gets the check in state from the server.
 */
internal class CheckInStatePoller(
    private val fistLoad: CompletableDeferred<Unit>,
    private val repository: CheckInRepositoryImpl,
    private val tourId: Long,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Wait for the first load to complete before polling.
        fistLoad.await()

        while (scope.isActive) {
            // Waiting comes first, so the first request goes out 15 seconds after the first load.
            delay(timeMillis = 15_000) // 15 seconds.

            try {
                if (repository.networkStatusProvider.isConnected()) {
                    val pendingRequestDao = repository.checkInDatabase.pendingCheckInRequestDao()

                    val pendingRequest = pendingRequestDao.getById(tourId)?.toDomain(
                        jsonConverter = repository.jsonConverter
                    )

                    // A pending request takes priority, and the plain poll is skipped for this
                    // iteration.
                    if (pendingRequest != null) {
                        // If there is pending request for this tour, we want to process this request.
                        Logger.log(
                            Logger.Priority.DEBUG,
                            "CheckInRepository",
                            "polling, there is pending request, start sync"
                        )

                        repository.syncSingleTourState(
                            tourId = tourId,
                            request = pendingRequest
                        )
                    } else {
                        // Process state poll.
                        Logger.log(
                            Logger.Priority.DEBUG,
                            "CheckInRepository",
                            "polling, there is no pending request, proceed iteration"
                        )

                        // With an update at 100000 ms and now 103000, 105000 < 103000 is false, so
                        // polling is skipped.
                        val checkInUpdateTimestamp = repository.syncStorage.checkInUpdateTimestamp

                        // Skip polling while the last local check in update is recent.
                        if (checkInUpdateTimestamp + 5000 < System.currentTimeMillis()) {
                            pollState()
                        }
                    }

                }
            } catch (throwable: Throwable) {
                // Errors that are not rethrown here are dropped, so one failed iteration does not
                // stop polling.
                throwable.rethrowCancellationException()
            }
        }
    }

    private suspend fun pollState() {
        try {

            val remote = repository.service.getCheckInState(tourId).toDomain()

            // Read again after the request returns, because a local update may have landed while
            // the call was in flight.
            val checkInUpdateTimestamp = repository.syncStorage.checkInUpdateTimestamp

            // Don't overwrite a recent local check in update.
            val actionDoesNotHaveConflict = checkInUpdateTimestamp + 5000 < System.currentTimeMillis()

            if (actionDoesNotHaveConflict) {
                // Memory and storage are updated together while the repository's cacheMutex is
                // held.
                repository.cacheMutex.withLock {
                    repository.checkInStateDelegate.updateMemoryAndStorage(
                        tourId = tourId,
                        remote = remote
                    )
                }
            }
        } catch (throwable: Throwable) {
            throwable.rethrowCancellationException()
            // Unlike the loop, this path logs non-cancellation failures before returning.
            Logger.log(
                Logger.Priority.ERROR,
                "CheckInRepository",
                "polling, failed to get state from server",
                throwable
            )
        }
    }
}
