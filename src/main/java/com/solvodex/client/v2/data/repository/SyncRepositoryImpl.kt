/*
 * Keeps local caches in step with the server by fetching only the changes made after stored
 * version numbers, for two streams: general sync objects and chat conversations. The public entry
 * points switch to the IO dispatcher and share internal helpers; syncConversationsAndDataInternal
 * syncs conversations first and then data, and pollData repeats that on a fixed interval until
 * cancelled. Each fetched batch loses new or updated tour template previews that have no URL, then
 * goes concurrently to Cache, TourCache and the template delegate. Versions, flags and timestamps
 * persist in SyncStorage, and two BehaviorRelays publish progress. Fetch failures are logged and
 * swallowed, while cancellation is rethrown.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.AssignTo
import com.solvodex.client.Chat
import com.solvodex.client.base.NetworkStatusProvider
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.features.FeaturesRepository
import com.solvodex.client.features.feature_chat.data.network.ChatService
import com.solvodex.client.logger.Logger
import com.solvodex.client.permissions.UserPermissionsRepository
import com.solvodex.client.v2.data.cache.Cache
import com.solvodex.client.v2.data.cache.ChatCache
import com.solvodex.client.v2.data.cache.TourCache
import com.solvodex.client.v2.data.mapper.enum_.toDto
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.solvodex.client.v2.data.network.AppService
import com.solvodex.client.v2.data.storage.SyncStorage
import com.solvodex.client.v2.domain.model.Permissions
import com.solvodex.client.v2.domain.model.anyOf
import com.solvodex.client.v2.domain.model.isEnabled
import com.solvodex.client.v2.domain.repository.AuthStorage
import com.solvodex.client.v2.domain.repository.SyncRepository
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import org.joda.time.Duration

class SyncRepositoryImpl(
    private val authStorage: AuthStorage,
    private val syncStorage: SyncStorage,
    private val chatService: ChatService,
    private val appService: AppService,
    private val cache: Cache,
    private val chatCache: ChatCache,
    private val tourCache: TourCache,
    private val networkStatusProvider: NetworkStatusProvider,
    private val userPermissionsRepository: UserPermissionsRepository,
    private val tourTemplatesRepositoryDelegate: SyncTourTemplatesRepositoryDelegate,
    private val features: FeaturesRepository
) : SyncRepository {

    /**
     * Starts false and is set true only by syncUserData. Observers get the latest value on
     * subscribe.
     */
    private val syncProgress = BehaviorRelay.createDefault(false)
    /**
     * Starts true when stored state says conversations were never synced, so observers see
     * progress from construction until the first conversation sync finishes.
     */
    private val conversationSyncProgress = BehaviorRelay.createDefault(!syncStorage.isConversationsSynced)

    /**
     * syncConversationsInternal marks conversations synced and emits false only while this is
     * true. After dispose clears it, later conversation syncs leave isConversationsSynced false
     * until syncUserData sets this again.
     */
    private val conversationSyncing = AtomicBoolean(!syncStorage.isConversationsSynced)

    override fun observeSyncProgress(): Observable<Boolean> = syncProgress

    override fun observeConversationSyncProgress(): Observable<Boolean> = conversationSyncProgress

    /**
     * Each iteration takes the fetch time plus the interval. delay is cancellable, so cancelling
     * the caller stops the loop during the wait, and isActive stops it before the next fetch.
     */
    override suspend fun pollData() {
        withContext(Dispatchers.IO) {
            while (isActive) {
                Logger.log(Logger.Priority.DEBUG, TAG, "------> Polling iteration started")
                syncConversationsAndDataInternal()
                Logger.log(Logger.Priority.DEBUG, TAG, "<------ Polling iteration completed")
                delay(SYNC_DATA_POLLING_INTERVAL)
            }
        }
    }

    override suspend fun syncAll() {
        withContext(Dispatchers.IO) {
            syncConversationsAndDataInternal()
        }
    }

    override suspend fun syncUserData() {
        withContext(Dispatchers.IO) {
            Logger.log(Logger.Priority.DEBUG, TAG, "------> Initial sync started")
            // Raised before the fetch so observers see progress during the network call.
            syncProgress.accept(true)

            // Starts the first-sync conversation signal only if conversations are unsynced and not
            // already marked in progress, so a later syncConversationsInternal can clear both.
            if (!syncStorage.isConversationsSynced && conversationSyncing.get().not()) {
                conversationSyncing.set(true)
                conversationSyncProgress.accept(true)
            }

            val syncData = getUserDataAndUpdateSyncVersion()
            if (!syncData.isNullOrEmpty()) {
                val filteredSyncData = filterEmptyTourTemplatePackages(syncData)
                awaitAll(
                    async { cache.handleResponse(filteredSyncData); tourCache.handleResponse(filteredSyncData) },
                    async {
                        // Runs beside the cache writes. If the batch holds any new or updated tour
                        // item, it waits until TourCache emits a list where some item has a
                        // template, then clears syncProgress, possibly before the other two
                        // children finish.
                        if (filteredSyncData.any { it.isTourItem && it.isNewOrUpdated }) {
                            tourCache.observeTourItems()
                                .filter { it.any { tourItem -> tourItem.template != null } }
                                .take(1)
                                .awaitFirst()
                        }
                        syncProgress.accept(false)
                    },
                    async { loadAndSaveTourTemplatePackages(filteredSyncData) }
                )
            }

            // Also clears progress when the fetch failed (null) or returned an empty list, which
            // skip the branch above.
            syncProgress.accept(false)
            Logger.log(Logger.Priority.DEBUG, TAG, "<------ Initial sync completed")
        }
    }

    override suspend fun syncUserDataIfNeeded() {
        // Only unrestricted logins that have no completed user-data fetch get the full user sync.
        if (authStorage.isRestrictedLogin.not() &&
            syncStorage.isUserDataSynced.not()) {
            Logger.log(Logger.Priority.DEBUG, TAG, "Force initial sync")
            syncUserData()
        }
    }

    override suspend fun syncOtherData() {
        withContext(Dispatchers.IO) {
            val syncData = getDataAndUpdateSyncVersion()
            if (!syncData.isNullOrEmpty()) {
                val filteredSyncData = filterEmptyTourTemplatePackages(syncData)
                awaitAll(
                    async { cache.handleResponse(filteredSyncData); tourCache.handleResponse(filteredSyncData) },
                    async { loadAndSaveTourTemplatePackages(filteredSyncData) })
            }
        }
    }

    override suspend fun syncConversations() {
        withContext(Dispatchers.IO) {
            syncConversationsInternal()
        }
    }

    override suspend fun syncSingleConversation(id: Long) {
        withContext(Dispatchers.IO) {
            if (authStorage.isRestrictedLogin) {
                return@withContext
            }

            try {
                val conversationSyncVersion = syncStorage.conversationSyncVersion
                // Passes the stored version and the id, but neither the stored version nor the
                // sync timestamp is updated here.
                val response = chatService.getConversations(conversationSyncVersion, id)
                chatCache.handleConversationsResponse(response, conversationSyncVersion)
            } catch (error: Throwable) {
                error.rethrowCancellationException()
                Logger.log(Logger.Priority.ERROR, TAG, "Failed to get single conversation.", error)
            }
        }
    }

    override suspend fun dispose() {
        withContext(Dispatchers.IO) {
            // Both flags are reset so the next syncUserData starts the first-conversation progress
            // signal again.
            conversationSyncing.set(false)
            syncStorage.isConversationsSynced = false
        }
    }

    private suspend fun syncConversationsAndDataInternal() {
        // When offline, neither stream is fetched and no stored version changes.
        if (networkStatusProvider.isConnected().not()) return
        syncConversationsInternal()
        syncDataInternal()
    }

    private suspend fun syncDataInternal() {
        withContext(Dispatchers.Default) {
            // Restricted logins, or users whose data was already fetched, use the general stream;
            // otherwise the user stream runs, and it sets isUserDataSynced on success.
            val syncData = if (authStorage.isRestrictedLogin || syncStorage.isUserDataSynced) {
                getDataAndUpdateSyncVersion()
            } else {
                getUserDataAndUpdateSyncVersion()
            }

            if (!syncData.isNullOrEmpty()) {
                val filteredSyncData = filterEmptyTourTemplatePackages(syncData)
                awaitAll(
                    async { cache.handleResponse(filteredSyncData); tourCache.handleResponse(filteredSyncData) },
                    async { loadAndSaveTourTemplatePackages(filteredSyncData) })
            }
            Logger.log(Logger.Priority.DEBUG, TAG, "Sync data completed")
        }
    }

    private suspend fun getUserDataAndUpdateSyncVersion(): List<ClientSyncResponse>? {
        val syncData = try {
            val version = syncStorage.userSyncVersion
            val notifStatus = userPermissionsRepository.notificationStatus.toDto()
            val locationStatus = userPermissionsRepository.locationStatus.toDto()

            appService.getUpdatedObjects(
                after = version,
                type = "tour_participant",
                notificationStatus = notifStatus,
                locationStatus = locationStatus
            )
        } catch (e: Throwable) {
            e.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Failed to get user data.", e)
            null
        }

        // Any successful response, even an empty list, marks user data synced. A failure returns
        // null and leaves the flag unset, so the next poll retries the user stream.
        if (syncData != null) {
            syncStorage.isUserDataSynced = true
        }

        if (!syncData.isNullOrEmpty()) {
            // The stored version moves to the largest version in the batch: versions 12, 40 and 17
            // store 40, and the next request asks for changes after 40.
            val lastVersionResponse = syncData.maxByOrNull { it.version }
            if (lastVersionResponse != null) {
                syncStorage.userSyncVersion = lastVersionResponse.version
            }
        }
        return syncData
    }

    private suspend fun getDataAndUpdateSyncVersion(): List<ClientSyncResponse>? {
        val syncData = try {
            // Uses syncVersion, which is kept apart from userSyncVersion, and sends no type
            // filter.
            val version = syncStorage.syncVersion
            val notifStatus = userPermissionsRepository.notificationStatus.toDto()
            val locationPerm = userPermissionsRepository.locationStatus.toDto()

            appService.getUpdatedObjects(
                after = version,
                notificationStatus = notifStatus,
                locationStatus = locationPerm
            )
        } catch (e: Throwable) {
            e.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Failed to get data.", e)
            null
        }

        if (!syncData.isNullOrEmpty()) {
            val lastVersionResponse = syncData.maxByOrNull { it.version }
            if (lastVersionResponse != null) {
                syncStorage.syncVersion = lastVersionResponse.version
            }
        }
        return syncData
    }

    private suspend fun syncConversationsInternal() {
        if (authStorage.isRestrictedLogin) {
            Logger.log(Logger.Priority.DEBUG, TAG, "Restricted login. Skip sync conversations.")
            return
        }

        if (features.isEnabled(Chat).not()) {
            Logger.log(Logger.Priority.DEBUG, TAG, "Chat feature is disabled. Skip sync conversations.")
            return
        }

        // Suspends until the cache holds a user with content for the current userId.
        val user = cache.observeUser(authStorage.userId).mapNotNull { it.content }.first()
        // Skips when the user's CHAT permissions include the DISABLE_MOBILE_APP_ACCESS action;
        // null permissions do not skip.
        if (user.permissions?.isEnabled(Permissions.Scope.CHAT, actions = anyOf(Permissions.Action.DISABLE_MOBILE_APP_ACCESS)) == true) {
            Logger.log(Logger.Priority.DEBUG, TAG, "Chat is disabled for user. Skip sync conversations.")
            return
        }

        val conversationSyncVersion: Long = syncStorage.conversationSyncVersion
        val conversationSyncVersionResolved = getConversationSyncVersion(conversationSyncVersion)
        // Stored before the request, so a reset to 0 is kept even if the fetch below fails.
        if (conversationSyncVersion != conversationSyncVersionResolved) {
            syncStorage.conversationSyncVersion = conversationSyncVersionResolved
        }

        try {
            // The cache gets the version used for the request along with the response.
            chatService.getConversations(after = conversationSyncVersionResolved).also { response ->
                chatCache.handleConversationsResponse(response, conversationSyncVersionResolved)

                val maxVersionResponse = response.maxByOrNull { it.version }
                if (maxVersionResponse != null) {
                    syncStorage.conversationSyncVersion = maxVersionResponse.version
                }

                // Set only after a successful fetch, so the refresh window counts from the last
                // success.
                syncStorage.conversationSyncTimestamp = System.currentTimeMillis()
            }
        } catch (e: Throwable) {
            e.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Failed to get conversations.", e)
        }

        // Runs after failures too, so the first-sync progress signal ends whether or not the fetch
        // worked.
        if (!syncStorage.isConversationsSynced && conversationSyncing.get()) {
            syncStorage.isConversationsSynced = true
            conversationSyncing.set(false)
            conversationSyncProgress.accept(false)
        }
        Logger.log(Logger.Priority.DEBUG, TAG, "Sync conversations completed")
    }

    private fun filterEmptyTourTemplatePackages(responses: List<ClientSyncResponse>): List<ClientSyncResponse> {
        val filteredSyncData = mutableListOf<ClientSyncResponse>()
        for (response in responses) {
            // Drops only previews that are new or updated and lack a URL. Other items, including
            // previews without a URL that are not new or updated, pass through in their original
            // order.
            if (response.isTourTemplatePreview && response.url.isNullOrEmpty() && response.isNewOrUpdated) {
                Logger.log(
                    Logger.Priority.ERROR,
                    TAG,
                    "Url is null at tour template package ${response.id}",
                    null,
                    buildMap { AssignTo.DET.tag?.let { put("assign_to", it) } }
                )
            } else {
                filteredSyncData.add(response)
            }
        }

        return filteredSyncData
    }

    private suspend fun loadAndSaveTourTemplatePackages(responses: List<ClientSyncResponse>) {
        tourTemplatesRepositoryDelegate.handleTourTemplates(responses)
    }

    // Resets the stored version to 0 when the last conversations sync is older than the refresh period
    private fun getConversationSyncVersion(conversationSyncVersion: Long) : Long {
        // Example: a last sync three days ago keeps the stored version, while one eight days ago
        // makes the next fetch start from 0.
        val timestamp = syncStorage.conversationSyncTimestamp
        val duration = Duration.millis(System.currentTimeMillis() - timestamp)
        Logger.log(Logger.Priority.DEBUG, TAG, "Conversations synced $duration ago.")

        // The comparison is strict, so an age exactly equal to the period also resets.
        if (duration.millis < CONVERSATION_REFRESH_PERIOD) {
            return conversationSyncVersion
        }

        Logger.log(Logger.Priority.DEBUG, TAG, "Reset conversations sync version.")
        return 0L
    }

    companion object {
        /**
         * 15000 ms, so 15 seconds pass between the end of one polling iteration and the start of
         * the next.
         */
        private const val SYNC_DATA_POLLING_INTERVAL = 15000L
        /**
         * 604800000 ms is seven days, compared against the age of the last successful conversation
         * sync.
         */
        private const val CONVERSATION_REFRESH_PERIOD = 604800000L
        private const val TAG = "Sync"
    }
}
