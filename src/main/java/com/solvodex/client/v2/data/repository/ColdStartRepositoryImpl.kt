/*
 * Brings local data up to date with the bundled snapshot at startup, running on the IO dispatcher.
 * It compares the stored sync version with the snapshot version. It then either trusts a
 * prepackaged database, loads the snapshot into both caches, or does nothing. Finally it completes
 * a shared CompletableDeferred, so awaitColdStartCompleted suspends until a doColdStart run has
 * finished. The deferred can complete only once, so later runs do not affect waiters.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.logger.Logger
import com.solvodex.client.performance.startTrace
import com.solvodex.client.performance.stopTrace
import com.solvodex.client.v2.data.cache.Cache
import com.solvodex.client.v2.data.cache.TourCache
import com.solvodex.client.v2.data.models.dto.EMPTY_SNAPSHOT
import com.solvodex.client.v2.data.service.SnapshotService
import com.solvodex.client.v2.data.storage.SyncStorage
import com.solvodex.client.v2.domain.repository.ColdStartRepository

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ColdStartRepositoryImpl(
    private val snapshotService: SnapshotService,
    private val syncStorage: SyncStorage,
    private val cache: Cache,
    private val tourCache: TourCache,
) : ColdStartRepository {

    private val completableDeferred = CompletableDeferred<Unit>()

    override suspend fun doColdStart() {
        withContext(Dispatchers.IO) {
            // A stored snapshot version of 0 marks the first launch. This must be read before the
            // version is overwritten below.
            val firstLaunch = syncStorage.snapshotVersion == 0L
            val isPrepackagedAvailable = snapshotService.hasPrepackagedDatabase()

            val snapshotVersion = snapshotService.getSnapshotVersion().version
            // The stored snapshot version is updated on every path, whichever branch follows.
            syncStorage.snapshotVersion = snapshotVersion

            // Example: stored snapshot version 0, a prepackaged database present, and bundled
            // version 17. syncVersion is set to 17 and no snapshot is loaded.
            if (firstLaunch && isPrepackagedAvailable) {
                Logger.log(Logger.Priority.DEBUG, TAG, "first start with prepackaged database, regular cold start skipped")

                // Database is already updated by prepackaged database migration,
                // therefore it has the same state as in provided snapshot file and syncVersion can be updated.
                syncStorage.syncVersion = snapshotVersion
            } else if (syncStorage.syncVersion < snapshotVersion) {
                // Example: syncVersion 10 and snapshot version 17 means the snapshot is loaded.
                // With equal versions the comparison is false, so nothing is reloaded.
                Logger.log(Logger.Priority.DEBUG, TAG, "sync version is older than version in snapshot")

                startTrace("Snapshot-Loading")
                val snapshot = snapshotService.loadSnapshot()
                stopTrace("Snapshot-Loading")

                // An empty snapshot leaves syncVersion unchanged, so the same condition holds and
                // loading is retried on the next start.
                if (snapshot == EMPTY_SNAPSHOT) {
                    Logger.log(Logger.Priority.WARN, TAG, "empty snapshot has been loaded", null)
                } else {
                    Logger.log(Logger.Priority.DEBUG, TAG, "snapshot loaded")

                    // Cancellation is rethrown. Any other error from either cache is logged and
                    // swallowed, leaving syncVersion unchanged so processing is retried later. The
                    // deferred is still completed below.
                    runCatching {
                        startTrace("Snapshot-Processing")
                        cache.handleResponse(snapshot)
                        tourCache.handleResponse(snapshot)
                        stopTrace("Snapshot-Processing")

                        // syncVersion is updated only if the snapshot was processed successfully.
                        syncStorage.syncVersion = snapshotVersion
                    }.onFailure { error ->
                        error.rethrowCancellationException()
                        Logger.log(Logger.Priority.ERROR, TAG, error = error)
                    }
                }
            } else {
                // Reached when syncVersion is equal to or newer than the snapshot version.
                Logger.log(Logger.Priority.DEBUG, TAG, "sync version is newer than version in snapshot")
            }

            // Reached only on normal completion. An exception escaping earlier, such as
            // cancellation or a failure reading the snapshot version, leaves the deferred
            // incomplete, and awaiters keep waiting.
            completableDeferred.complete(Unit)
        }
    }

    /**
     * Returns immediately once any earlier run has completed the deferred.
     */
    override suspend fun awaitColdStartCompleted() = completableDeferred.await()

    private companion object {
        const val TAG = "ColdStart"
    }
}
