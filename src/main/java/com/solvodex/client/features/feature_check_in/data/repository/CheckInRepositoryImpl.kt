/*
 * Keeps each tour's check-in state and tag catalogue available through two DataFlowDelegates, each
 * backed by a concurrent in-memory map, a database table and a remote fetch. Status changes are
 * first written into the cached state, so observers see them at once, and only then sent to the
 * service. Sends for one tour are serialised by the syncStates map of CompletableDeferreds, which
 * is guarded by syncStatesMutex. A failed send from updateCheckInStatus is stored as a pending
 * request, which a later update merges in or syncStateIfNeeded replays, and clear wipes memory,
 * database, in-flight waits and the update timestamp.
 */
package com.solvodex.client.features.feature_check_in.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.base.NetworkStatusProvider
import com.solvodex.client.base.mapDataFlow
import com.solvodex.client.base.mergeContent
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.features.feature_check_in.data.database.CheckInDatabase
import com.solvodex.client.features.feature_check_in.data.network.CheckInService
import com.solvodex.client.features.feature_check_in.domain.CheckInRepository
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatus
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagsAndCategories
import com.solvodex.client.features.feature_check_in.domain.model.CheckInUser
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInRequest
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInResult
import com.solvodex.client.features.feature_check_in.domain.model.UpdateCheckInRequest
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.DataFlowDelegate
import com.solvodex.client.v2.data.json.JsonConverter
import com.solvodex.client.v2.data.storage.SyncStorage
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Every collaborator is internal rather than private, so code in the same module can reach the
 * database, storage and service behind this repository.
 */
class CheckInRepositoryImpl(
    internal val networkStatusProvider: NetworkStatusProvider,
    internal val syncStorage: SyncStorage,
    internal val jsonConverter: JsonConverter,
    internal val checkInDatabase: CheckInDatabase,
    internal val service: CheckInService,
) : CheckInRepository {

    private companion object {
        const val TAG = "CheckInRepository"
        const val POLLING_INTERVAL = 15_000L
        /**
         * Evaluates to 15_000 / 3 = 5_000, a third of POLLING_INTERVAL.
         */
        const val UPDATE_INTERVAL_DELTA = POLLING_INTERVAL / 3L
    }

    /**
     * created is true only for the caller that put request into syncStates; that caller must send
     * and then complete it, while any other caller just awaits it.
     */
    private class RequestHolder(val created: Boolean, val request: CompletableDeferred<Unit>)

    /**
     * Guards the read-modify-write of checkInStateCache in updateInMemory and the wipe in clear;
     * the delegates' single get and set calls rely only on the maps being concurrent.
     */
    internal val cacheMutex = Mutex()
    private val checkInStateCache = ConcurrentHashMap<Long, CheckInState>()
    private val checkInTagsCache = ConcurrentHashMap<Long, CheckInTagsAndCategories>()

    /**
     * Answers for a tour id from memory, the local table or the service; whatever it stores goes
     * to both checkInStateCache and the checkInState table.
     */
    internal val checkInStateDelegate: DataFlowDelegate<Long, CheckInState> = DataFlowDelegate(
        remote = { service.getCheckInState(it).toDomain() },
        getInMemory = checkInStateCache::get,
        setInMemory = checkInStateCache::set,
        getLocal = { checkInDatabase.checkInStateDao().getById(it)?.toDomain(jsonConverter) },
        setLocal = { key, value ->
            value.toEntity(key, jsonConverter)?.let {
                // When toEntity returns null the value stays in memory only and no row is written.
                checkInDatabase.checkInStateDao().replace(it)
            }
        },
        name = "CheckInState"
    )
    /**
     * Same layering as the state delegate, for tags and categories; the setInMemory lambda behaves
     * like checkInTagsCache::set.
     */
    private val checkInTagsDelegate: DataFlowDelegate<Long, CheckInTagsAndCategories> = DataFlowDelegate(
        remote = { service.getTagsAndCategories(it).toDomain() },
        getInMemory = checkInTagsCache::get,
        setInMemory = { key, value -> checkInTagsCache[key] = value },
        getLocal = { checkInDatabase.checkInTagsAndCategoriesDao().getById(it)?.toDomain(jsonConverter) },
        setLocal = { key, value ->
            value.toEntity(key, jsonConverter)?.let {
                checkInDatabase.checkInTagsAndCategoriesDao().replace(it)
            }
        },
        name = "CheckInTags"
    )

    override fun observeCheckInState(
        tourId: Long
    ): Flow<Data<CheckInCompositeState>> {
        // combine waits until both flows have emitted once, then re-emits on every later emission
        // of either; mergeContent joins the two Data values, whose content is then destructured as
        // a state/tags pair.
        val internal = combine(
            observeCheckInStateInternal(tourId),
            observeCheckInTagsInternal(tourId),
            ::mergeContent
        )
        return internal.mapDataFlow { (state, tags) ->
            CheckInCompositeStateMapper(state to tags)
        }
    }

    override suspend fun updateCheckInStatus(
        request: UpdateCheckInRequest
    ) {
        // The optimistic memory update happens before any waiting or sending, so the UI reflects
        // the change even if the network call later fails.
        updateInMemory(
            tourId = request.tourId,
            users = request.users
        )
        // Look-up and registration happen under one lock, so for a given tour only one caller
        // becomes the owner with created = true.
        val holder = syncStatesMutex.withLock {
            val deferred = syncStates[request.tourId]
            if (deferred == null) {
                val newState = CompletableDeferred<Unit>()
                syncStates[request.tourId] = newState
                RequestHolder(true, newState)
            } else {
                RequestHolder(false, deferred)
            }
        }
        // A caller that finds a sync in progress waits for it to finish, then sends its own
        // request merged with any pending request stored in the meantime.
        if (!holder.created) {
            Logger.log(Logger.Priority.DEBUG, TAG, "updateCheckInStatus, there is request in progress, await completion")
            // Only the owner of the deferred removes and completes it, so this caller never
            // touches syncStates afterwards.
            holder.request.await()
            Logger.log(Logger.Priority.DEBUG, TAG, "updateCheckInStatus, request in progress completed")
            val savedRequest = checkInDatabase.pendingCheckInRequestDao().getById(request.tourId)
            // A request left over from an earlier failure is folded into this one, so no earlier
            // change is lost; without a stored row the new request is sent as is.
            val finalRequest = savedRequest?.toDomain(jsonConverter)?.mergeWith(request) ?: request
            try {
                service.updateCheckInStatus(
                    tourId = finalRequest.tourId,
                    body = finalRequest.toBody()
                )
                checkInDatabase.pendingCheckInRequestDao().delete(request.tourId)
                Logger.log(Logger.Priority.DEBUG, TAG, "updateCheckInStatus, success, without pending request")
            } catch (ex: Throwable) {
                // Cancellation escapes here instead of being handled as a network failure; any
                // other error stores the merged request so a later update or syncStateIfNeeded can
                // retry it.
                ex.rethrowCancellationException()
                val failedRequest = finalRequest.toEntity(jsonConverter)
                failedRequest?.let { value ->
                    checkInDatabase.pendingCheckInRequestDao().replace(value)
                }
                Logger.log(Logger.Priority.ERROR, TAG, "updateCheckInStatus, failed, save pending request", ex)
            }
        } else {
            // Owner branch: sends the merged request itself, then frees the tour slot in finally.
            Logger.log(Logger.Priority.DEBUG, TAG, "updateCheckInStatus, there is no request in progress.")
            val savedRequest = checkInDatabase.pendingCheckInRequestDao().getById(request.tourId)
            val finalRequest = savedRequest?.toDomain(jsonConverter)?.mergeWith(request) ?: request
            try {
                service.updateCheckInStatus(
                    tourId = finalRequest.tourId,
                    body = finalRequest.toBody()
                )
                checkInDatabase.pendingCheckInRequestDao().delete(request.tourId)
                Logger.log(Logger.Priority.DEBUG, TAG, "updateCheckInStatus, success, with pending request: ${savedRequest != null}")
            } catch (ex: Throwable) {
                ex.rethrowCancellationException()
                val failedRequest = finalRequest.toEntity(jsonConverter)
                failedRequest?.let { value ->
                    checkInDatabase.pendingCheckInRequestDao().replace(value)
                }
                Logger.log(Logger.Priority.ERROR, TAG, "updateCheckInStatus, failed, save pending request", ex)
            } finally {
                // Runs on success, failure and cancellation alike; the entry is removed and
                // completed under the lock, so waiters wake and the next caller creates a fresh
                // deferred.
                syncStatesMutex.withLock {
                    syncStates.remove(request.tourId)?.let {
                        it.complete(Unit)
                        Logger.log(Logger.Priority.DEBUG, TAG, "updateCheckInStatus, complete request")
                    }
                }
            }
        }
    }

    /**
     * After the service answers, a Pending or Success result is mirrored into the cached state for
     * the scanned user; any other result leaves memory untouched.
     */
    override suspend fun checkInViaQrCode(request: QrCodeCheckInRequest): QrCodeCheckInResult =
        service.checkInViaQrCode(request.tourId, request.toBody()).toDomain().also {
            when (it) {
                is QrCodeCheckInResult.Pending -> {
                    // Contact details come from the cached state only when it is
                    // CheckInState.Active; otherwise email falls back to "" and phone and notes to
                    // null.
                    val user = (checkInStateCache[request.tourId] as? CheckInState.Active)
                        ?.users
                        ?.firstOrNull { user -> user.id == it.userId }
                    // For example a Pending result for userId 42 yields the map key "42" with both
                    // statuses PENDING and the tags from the QR request.
                    val userData = UpdateCheckInRequest.User(
                        localStatus = CheckInStatus.PENDING,
                        remoteStatus = CheckInStatus.PENDING,
                        email = user?.user?.email ?: "",
                        phone = user?.user?.phone,
                        checkInNotes = user?.checkInNotes,
                        tags = request.tags
                    )
                    updateInMemory(
                        tourId = request.tourId,
                        users = mapOf(it.userId.toString() to userData)
                    )
                }
                is QrCodeCheckInResult.Success -> {
                    val user = (checkInStateCache[request.tourId] as? CheckInState.Active)
                        ?.users
                        ?.firstOrNull { user -> user.id == it.userId }
                    // Same as the Pending branch, but both statuses are CHECKED_IN.
                    val userData = UpdateCheckInRequest.User(
                        localStatus = CheckInStatus.CHECKED_IN,
                        remoteStatus = CheckInStatus.CHECKED_IN,
                        email = user?.user?.email ?: "",
                        phone = user?.user?.phone,
                        checkInNotes = user?.checkInNotes,
                        tags = request.tags
                    )
                    updateInMemory(
                        tourId = request.tourId,
                        users = mapOf(it.userId.toString() to userData)
                    )
                }
                else -> {}
            }
        }

    /**
     * Runs on the IO dispatcher and replays stored requests one tour after another; rows that do
     * not convert to a domain request are skipped and left in the table.
     */
    override suspend fun syncStateIfNeeded() {
        withContext(Dispatchers.IO) {
            val pendingRequests = checkInDatabase.pendingCheckInRequestDao().getAll()
            pendingRequests.forEach { entity ->
                val domain = entity.toDomain(jsonConverter) ?: return@forEach
                // Goes through syncSingleTourState, so a replay never overlaps a send already
                // running for the same tour.
                syncSingleTourState(domain.tourId, domain)
            }
        }
    }

    override suspend fun clear() {
        // Delegates are cleared first, then the maps under cacheMutex, so nothing is read back
        // from memory while the tables are emptied.
        checkInStateDelegate.clear()
        checkInTagsDelegate.clear()
        cacheMutex.withLock {
            checkInStateCache.clear()
            checkInTagsCache.clear()
        }
        checkInDatabase.checkInStateDao().deleteAll()
        checkInDatabase.checkInTagsAndCategoriesDao().deleteAll()
        checkInDatabase.pendingCheckInRequestDao().deleteAll()
        // Cancelling makes any caller blocked in await() resume with a CancellationException
        // instead of waiting on a send whose state is being wiped.
        syncStates.forEach {
            it.value.cancel(CancellationException("Request canceled"))
        }
        syncStates.clear()
        // Reset to 0L, the same value a fresh install would read as no recorded local change.
        syncStorage.checkInUpdateTimestamp = 0L
    }

    private fun observeCheckInStateInternal(
        tourId: Long
    ): Flow<Data<CheckInState>> = channelFlow {
        val deferredState = CompletableDeferred<Unit>()
        // Launched as a child of the channelFlow scope, so collection goes on after the await
        // below returns, and stops when the downstream collector cancels.
        checkInStateDelegate.observe(tourId, false)
            .onEach { state ->
                Logger.log(Logger.Priority.DEBUG, TAG, "observeCheckInState, get state: $state")
                when {
                    state.loading -> {
                        send(state)
                    }
                    state.error != null -> {
                        if (deferredState.isCompleted) {
                            send(state)
                        } else {
                            deferredState.complete(Unit)
                        }
                    }
                    else -> {
                        deferredState.complete(Unit)
                        send(state)
                    }
                }
            }.launchIn(this)
        // Holds the producer block until the first non-loading emission, error or content, has
        // been seen.
        withContext(Dispatchers.IO) {
            Logger.log(Logger.Priority.DEBUG, TAG, "observeCheckInState, wait for state")
            deferredState.await()
        }
    }

    /**
     * Unlike the state flow, tag errors are passed through unfiltered.
     */
    private fun observeCheckInTagsInternal(
        tourId: Long
    ): Flow<Data<CheckInTagsAndCategories>> = checkInTagsDelegate.observe(
        tourId,
        false
    )

    /**
     * Acts only when the cached state is CheckInState.Open; any other or missing state leaves
     * memory, storage and the update timestamp unchanged.
     */
    private suspend fun updateInMemory(
        tourId: Long,
        users: Map<String, UpdateCheckInRequest.User>
    ) {
        cacheMutex.withLock {
            val state = checkInStateCache[tourId]
            if (state is CheckInState.Open) {
                val updatedUsers = buildList<CheckInUser> {
                    for (user in state.users) {
                        // Updates are keyed by the user id as a string, so a user with id 7
                        // matches the key "7".
                        val update = users[user.id.toString()]
                        if (update != null) {
                            // The participant object is copied only when email or phone differs;
                            // checkInNotes and status are always replaced, even with null notes.
                            val participant = if (user.user.email == update.email && user.user.phone == update.phone) {
                                user.user
                            } else {
                                user.user.copy(email = update.email, phone = update.phone)
                            }
                            val updateTags = update.tags
                            // Example: user tags {a:[1], b:[]} with update {a:[2], b:[3], c:[4]}
                            // gives a:[2] and b:[3] from the first loop and c:[4] from the second,
                            // so {a:[2], b:[3], c:[4]}.
                            val tags = if (updateTags != null) {
                                buildMap<String, List<Long>> {
                                    // Updated values replace the user's existing ones
                                    for ((key, value) in user.tags) {
                                        put(key, updateTags[key] ?: value)
                                    }
                                    // New keys are added only where the user has no tags yet
                                    for ((key, value) in updateTags) {
                                        if (user.tags[key].isNullOrEmpty()) {
                                            put(key, value)
                                        }
                                    }
                                }
                            } else {
                                user.tags
                            }
                            add(
                                user.copy(
                                    status = update.localStatus,
                                    user = participant,
                                    tags = tags,
                                    checkInNotes = update.checkInNotes
                                )
                            )
                        } else {
                            add(user)
                        }
                    }
                }
                // The rebuilt Open state goes through the delegate, so the memory cache and the
                // database row stay in step.
                checkInStateDelegate.updateMemoryAndStorage(
                    tourId,
                    state.copy(users = updatedUsers)
                )
                // Stamped inside the lock, after the state is stored, so it marks the latest local
                // change.
                syncStorage.checkInUpdateTimestamp = System.currentTimeMillis()
            }
        }
    }

    private val syncStatesMutex = Mutex()
    /**
     * Holds one entry per tour with a send in flight; the owning caller removes and completes it,
     * and other callers await it.
     */
    private val syncStates = ConcurrentHashMap<Long, CompletableDeferred<Unit>>()

    /**
     * Same ownership scheme as updateCheckInStatus, but a caller that finds a send in progress
     * only waits and does not send its own request.
     */
    internal suspend fun syncSingleTourState(tourId: Long, request: UpdateCheckInRequest) {
        val holder = syncStatesMutex.withLock {
            val deferred = syncStates[tourId]
            if (deferred == null) {
                val newState = CompletableDeferred<Unit>()
                syncStates[tourId] = newState
                RequestHolder(true, newState)
            } else {
                RequestHolder(false, deferred)
            }
        }
        if (!holder.created) {
            Logger.log(Logger.Priority.DEBUG, TAG, "syncSingleTourState, $tourId, there is request in progress, await completion")
            holder.request.await()
            Logger.log(Logger.Priority.DEBUG, TAG, "syncSingleTourState, $tourId, request in progress completed")
        } else {
            Logger.log(Logger.Priority.DEBUG, TAG, "syncSingleTourState, $tourId, there is no request in progress")
            try {
                service.updateCheckInStatus(
                    tourId = tourId,
                    body = request.toBody()
                )
                // The pending row is deleted only on success; on failure it is only logged and the
                // row stays for a later replay.
                checkInDatabase.pendingCheckInRequestDao().delete(tourId)
                Logger.log(Logger.Priority.DEBUG, TAG, "syncSingleTourState, success")
            } catch (ex: Throwable) {
                ex.rethrowCancellationException()
                Logger.log(Logger.Priority.ERROR, TAG, "syncSingleTourState, $tourId, failed", ex)
            } finally {
                // Frees the tour slot and wakes waiters whatever the outcome, as in
                // updateCheckInStatus.
                syncStatesMutex.withLock {
                    syncStates.remove(tourId)?.let {
                        it.complete(Unit)
                        Logger.log(Logger.Priority.DEBUG, TAG, "syncSingleTourState, $tourId, complete request")
                    }
                }
            }
        }
    }
}
