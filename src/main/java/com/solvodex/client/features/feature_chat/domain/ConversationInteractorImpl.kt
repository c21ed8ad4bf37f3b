/*
 * Decides whether chat is available from the auth restriction flag, the Chat feature flag and the
 * user's chat permissions, and otherwise passes most calls through to ConversationRepository.
 * Channel lists come from combining the repository's chat list with the last message of each
 * conversation, sorting with threadComparator and grouping by channel id in mapChannels.
 * getConversationsChain finds the conversation to open after a push, running one conversation sync
 * when the sid is not known locally. It reports that work through syncAfterPushProgress. The
 * connection-state observables merge network status, client state and sync state, then drop
 * repeated values.
 */
package com.solvodex.client.features.feature_chat.domain

import android.net.Uri
import com.solvodex.client.Chat
import com.solvodex.client.base.Data
import com.solvodex.client.base.NetworkStatusProvider
import com.solvodex.client.base.Optional
import com.solvodex.client.base.logNext
import com.solvodex.client.base.mapContent
import com.solvodex.client.base.mapDataFlow
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.features.FeaturesRepository
import com.solvodex.client.features.feature_chat.domain.model.Author
import com.solvodex.client.features.feature_chat.domain.model.Channel
import com.solvodex.client.features.feature_chat.domain.model.ClientSyncState
import com.solvodex.client.features.feature_chat.domain.model.ConnectionState
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.ConversationsChain
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessageReaction
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplates
import com.solvodex.client.features.feature_chat.domain.model.MessagesGroup
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.logger.Logger
import com.solvodex.client.push.displayer.PushDisplayer
import com.solvodex.client.v2.domain.model.Permissions
import com.solvodex.client.v2.domain.model.UserRole
import com.solvodex.client.v2.domain.model.anyOf
import com.solvodex.client.v2.domain.model.isEnabled
import com.solvodex.client.v2.domain.repository.AuthRepository
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.SyncRepository
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.rxSingle

/**
 * pushDisplayer is a provider that is invoked again on every markAllMessagesRead call, not once at
 * construction.
 */
class ConversationInteractorImpl(
    private val dataRepository: DataRepository,
    private val authRepository: AuthRepository,
    private val pushDisplayer: () -> PushDisplayer,
    private val networkStatusProvider: NetworkStatusProvider,
    private val repo: ConversationRepository,
    private val syncRepo: SyncRepository,
    private val features: FeaturesRepository,
) : ConversationInteractor {

    /**
     * Emits true while a conversations chain is being resolved.
     */
    private val syncAfterPushProgress = BehaviorRelay.createDefault(false)

    /**
     * The repository is initialised only when isChatAvailable passes, so init suspends until the
     * user flow yields a user.
     */
    override suspend fun init() {
        if (isChatAvailable()) {
            repo.init()
        }
    }

    override suspend fun dispose() {
        repo.dispose()
    }

    /**
     * The checks run in order and return at the first failure: restricted account, disabled Chat
     * feature, then the user's CHAT permission. Only the last check suspends.
     */
    override suspend fun isChatAvailable(): Boolean {
        if (authRepository.isRestricted) {
            Logger.log(Logger.Priority.DEBUG, TAG, "Restricted user. Chat is not available.")
            return false
        }

        if (!features.isEnabled(Chat)) {
            Logger.log(Logger.Priority.DEBUG, TAG, "Chat feature is disabled. Chat is not available.")
            return false
        }

        // Suspends until observeUser emits a value with non-null content. If the flow completes
        // without one, first throws NoSuchElementException.
        val user = dataRepository.observeUser()
            .mapNotNull { it.content }
            .first()

        // The comparison with true means a user whose permissions are null passes this check, so
        // chat counts as available for them.
        if (user.permissions?.isEnabled(
                Permissions.Scope.CHAT,
                anyOf(Permissions.Action.DISABLE_MOBILE_APP_ACCESS)
            ) == true
        ) {
            Logger.log(Logger.Priority.DEBUG, TAG, "Chat is disabled for user. Chat is not available.")
            return false
        }

        return true
    }

    /**
     * The channel list is rebuilt whenever either the chat list or the last-message map emits.
     * While last messages have no content, the empty map makes the comparator skip the
     * message-date step and fall back to the sid tie-break.
     */
    override fun observeChannels(): Flow<Data<List<Channel>>> =
        repo.observeChats().combine(repo.observeLastMessages()) { conversations, lastMessages ->
            conversations.mapContent { chats ->
                val messages = lastMessages.content ?: emptyMap()
                chats
                    .sortedWith(
                        threadComparator {
                            messages[it.id.sid]
                        }
                    )
                    .mapChannels(messages)
            }
        }

    /**
     * The admin, guide and guest variants share the same body. Each keeps only chats whose
     * channelId matches, then sorts and groups them. Because every kept chat has the same
     * channelId, mapChannels yields one Channel. If no chat matches, first throws
     * NoSuchElementException.
     */
    private fun observeAdminThreads(channelId: Conversation.Id): Flow<Data<Channel>> {
        return repo.observeChats().combine(repo.observeLastMessages()) { conversations, lastMessages ->
            conversations.mapContent { chats ->
                val messages = lastMessages.content ?: emptyMap()
                chats
                    .filter { it.id.channelId == channelId.channelId }
                    .sortedWith(
                        threadComparator {
                            messages[it.id.sid]
                        }
                    )
                    .mapChannels(messages)
                    .first()
            }
        }
    }

    private fun observeGuideThreads(channelId: Conversation.Id): Flow<Data<Channel>> {
        return repo.observeChats().combine(repo.observeLastMessages()) { conversations, lastMessages ->
            conversations.mapContent { chats ->
                val messages = lastMessages.content ?: emptyMap()
                chats
                    .filter { it.id.channelId == channelId.channelId }
                    .sortedWith(
                        threadComparator {
                            messages[it.id.sid]
                        }
                    )
                    .mapChannels(messages)
                    .first()
            }
        }
    }

    private fun observeGuestThreads(channelId: Conversation.Id): Flow<Data<Channel>> {
        return repo.observeChats().combine(repo.observeLastMessages()) { conversations, lastMessages ->
            conversations.mapContent { chats ->
                val messages = lastMessages.content ?: emptyMap()
                chats
                    .filter { it.id.channelId == channelId.channelId }
                    .sortedWith(
                        threadComparator {
                            messages[it.id.sid]
                        }
                    )
                    .mapChannels(messages)
                    .first()
            }
        }
    }

    /**
     * SUPPORT and ADMIN both use the admin path. The when is an expression, so every UserRole
     * needs a branch.
     */
    override fun observeThreads(userRole: UserRole, channelId: Conversation.Id): Flow<Data<Channel>> {
        return when (userRole) {
            UserRole.SUPPORT, UserRole.ADMIN -> observeAdminThreads(channelId)
            UserRole.GUIDE -> observeGuideThreads(channelId)
            UserRole.GUEST -> observeGuestThreads(channelId)
        }
    }

    override fun observeMessages(threadSid: Sid): Flow<Data<List<MessagesGroup>>> {
        return MessagesFlow(repo.observeMessages(threadSid))
    }

    /**
     * first throws NoSuchElementException when no loaded message has the given index.
     */
    override fun observeMessage(threadSid: Sid, messageIndex: Long): Flow<Data<Message>> {
        return repo.observeMessages(threadSid).mapDataFlow { messages ->
            messages.first { it.index == messageIndex }
        }
    }

    override fun observeThread(threadSid: Sid): Flow<Data<Conversation>> {
        return repo.observeChat(threadSid)
    }

    override suspend fun activateConversation(sid: Sid) {
        repo.activateConversation(sid)
    }

    override suspend fun loadMessagesBefore(sid: Sid) {
        repo.loadMessagesBefore(sid)
    }

    override suspend fun loadMessagesLatest(sid: Sid) {
        repo.loadMessagesLatest(sid)
    }

    override fun sendMessage(sid: Sid, text: String) {
        repo.sendMessage(sid, text)
    }

    override fun resendMessage(sid: Sid, messageId: String) {
        repo.resendMessage(sid, messageId)
    }

    override fun sendAttachments(sid: Sid, uris: List<Uri>) {
        repo.sendAttachments(sid, uris)
    }

    override suspend fun markAllMessagesRead(sid: Sid) {
        // The shown notification for this sid is dismissed before the repository marks the
        // messages read.
        pushDisplayer().dismiss(sid.value)
        repo.markAllMessagesRead(sid)
    }

    override suspend fun markAllMessagesUnRead(sid: Sid) {
        repo.markAllMessagesUnRead(sid)
    }

    /**
     * Resolves the conversation a push refers to (the thread) and the one to pair with it (the
     * channel). The progress relay is set to true for the whole call and reset in finally, so
     * observers see false again after success, failure or cancellation.
     */
    override suspend fun getConversationsChain(sid: Sid): ConversationsChain? {
        return try {
            syncAfterPushProgress.accept(true)

            val conversation = repo.getConversationBySid(sid)

            // A sid that is unknown locally triggers one full conversation sync before the chat
            // list is read. The result of this first lookup becomes syncThread.
            if (conversation == null) {
                syncRepo.syncConversations()
            }

            val conversations = repo.getChats()
            val afterConversation = conversations.find { it.id.sid == sid }
            // Suspends until the user flow emits a user with a role.
            val role = dataRepository.observeUser().mapNotNull { it.content?.userRole }.first()

            // Branch order matters. Threads, guide-and-staff chats and group chats pair with
            // themselves before any role check runs. The non-admin main-office branch comes before
            // the admin one. Example: an announcements conversation with tourId 7 pairs with the
            // first other conversation that has tourId 7. If there is none, channelId is null.
            val nextConversation = if (afterConversation != null) {
                when {
                    afterConversation.isThread ->
                        afterConversation

                    afterConversation.isGuideAndStaff ->
                        afterConversation

                    afterConversation.isGroupChat ->
                        afterConversation

                    afterConversation.isAnnouncements ->
                        conversations.find {
                            it.id != afterConversation.id &&
                                it.id.tourId == afterConversation.id.tourId
                        }

                    !role.isAdmin && afterConversation.isMainOffice ->
                        null

                    // Only SUPPORT users get paired with another app-support conversation. Every
                    // other role gets null in the next branch.
                    role == UserRole.SUPPORT && afterConversation.isAppSupport ->
                        conversations.find {
                            it.id != afterConversation.id && it.isAppSupport
                        }

                    role != UserRole.SUPPORT && afterConversation.isAppSupport ->
                        null

                    role.isAdmin && afterConversation.isMainOffice ->
                        conversations.find {
                            it.id != afterConversation.id && it.isMainOffice
                        }

                    else ->
                        null
                }
            } else {
                null
            }

            // thread is null when the sid is still missing after the sync. syncThread is true only
            // when the conversation existed before any sync ran.
            ConversationsChain(
                channelId = nextConversation?.id,
                thread = afterConversation,
                syncThread = conversation != null
            )
        } catch (e: Throwable) {
            // Cancellation is rethrown so coroutine cancellation propagates. Any other failure is
            // turned into a null result.
            e.rethrowCancellationException()
            null
        } finally {
            syncAfterPushProgress.accept(false)
        }
    }

    /**
     * Looks up locally, runs one conversation sync if the sid is missing, and retries once.
     * Returns null if the conversation is still absent.
     */
    override suspend fun getConversationBySid(sid: Sid): Conversation? {
        var conversation = repo.getConversationBySid(sid)

        if (conversation == null) {
            syncRepo.syncConversations()
            conversation = repo.getConversationBySid(sid)
        }

        return conversation
    }

    /**
     * Same lookup, sync and retry sequence as getConversationBySid, keyed by unique name.
     */
    override suspend fun getConversationByUniqueName(uniqueName: String): Conversation? {
        var conversation = repo.getConversationByUniqueName(uniqueName)

        if (conversation == null) {
            syncRepo.syncConversations()
            conversation = repo.getConversationByUniqueName(uniqueName)
        }

        return conversation
    }

    /**
     * Waits for the first chat-list emission with content. Returns the first thread with the same
     * tourId other than the given id, or null.
     */
    override suspend fun getGuestSupportThread(id: Conversation.Id): Conversation? =
        repo.observeChats()
            .filter { it.content != null }
            .map { it.content.orEmpty() }
            .first()
            .find {
                it.id != id && it.isThread && it.id.tourId == id.tourId
            }

    /**
     * compareBy on isThread puts non-thread conversations first, because false sorts before true.
     * Among the rest, unread conversations come first, then higher unread counts. Example: counts
     * 3 and 1 order as 3 then 1. Next comes a newer last message, where a conversation without one
     * sorts after those that have one. Sid value in descending order breaks remaining ties.
     */
    internal fun threadComparator(
        messageLookup: (Conversation) -> Message?
    ): Comparator<Conversation> =
        compareBy<Conversation> {
            it.isThread
        }.thenByDescending {
            it.unreadCount > 0
        }.thenByDescending {
            it.unreadCount
        }.thenByDescending { conversation ->
            messageLookup(conversation)?.createdDate
        }.thenByDescending { conversation ->
            conversation.id.sid.value
        }

    override fun observeParticipants(): Flow<Data<List<Participant>>> =
        repo.observeParticipants()

    /**
     * Keeps only participants whose roles contain this conversation sid.
     */
    override fun observeParticipants(sid: Sid): Flow<Data<List<Participant>>>  =
        observeParticipants().mapDataFlow { participants ->
            participants.filter {
                sid in it.roles
            }
        }

    /**
     * first throws NoSuchElementException when no participant in the conversation has this id.
     */
    override fun observeParticipantById(sid: Sid, participantId: Long): Flow<Data<Participant>>  =
        observeParticipants(sid).mapDataFlow { participants ->
            participants.first {
                it.id == participantId
            }
        }

    override fun fetchParticipants(id: Conversation.Id) {
        repo.fetchParticipants(id)
    }

    override fun addConversationObserver(conversationSid: Sid) {
        repo.addConversationObserver(conversationSid)
    }

    override fun removeConversationObserver(conversationSid: Sid) {
        repo.removeConversationObserver(conversationSid)
    }

    override fun getConversationObserversCount(conversationSid: Sid): Long {
        return repo.getConversationObserversCount(conversationSid)
    }

    /**
     * combineLatest emits nothing until all four sources have emitted at least once. After that,
     * every change is passed through the combiner. distinctUntilChanged suppresses repeats of the
     * same ConnectionState, so each logged line marks a real change.
     */
    override fun observeConnectionPerConversationState(
        updating: Observable<Boolean>,
        reactivating: Observable<Boolean>
    ): Observable<ConnectionState> {
        val networkStatusRequest = networkStatusProvider.observeNetworkStatusRx()
        val clientConnectionRequest = repo.observeClientState()

        return Observable
            .combineLatest(
                updating,
                reactivating,
                networkStatusRequest,
                clientConnectionRequest,
                ConversationInteractorImplConnectionPerConversationStateCombiner()
            )
            .distinctUntilChanged()
            .logNext(TAG) { state -> "Connection per conversation state: $state" }
    }

    /**
     * Same pattern as the per-conversation state, without the updating and reactivating inputs and
     * with the client sync state added. It also waits for all three sources to emit first.
     */
    override fun observeConnectionPerClientState(): Observable<ConnectionState> {
        val networkStatusRequest = networkStatusProvider.observeNetworkStatusRx()
        val clientConnectionRequest = repo.observeClientState()
        val clientSyncRequest = repo.observeClientSyncState()

        return Observable
            .combineLatest(
                networkStatusRequest,
                clientConnectionRequest,
                clientSyncRequest,
                ConversationInteractorImplConnectionPerClientStateCombiner()
            )
            .distinctUntilChanged()
            .logNext(TAG) { state -> "Connection per client state: $state" }
    }

    override fun getMediaUrl(
        conversationSid: Sid,
        messageIndex: Long,
        mediaSid: String
    ): Single<String> {
        // rxSingle runs the suspend lookup when the Single is subscribed. checkNotNull turns a
        // null URL into an IllegalStateException delivered as the Single's error.
        return rxSingle {
            checkNotNull(repo.getMediaUrl(conversationSid, messageIndex, mediaSid))
        }
    }

    override suspend fun changeNotificationLevel(
        id: Conversation.Id,
        level: NotificationLevel
    ) {
        repo.setNotificationLevel(id, level)
    }

    override suspend fun changeChannelNotificationLevel(
        channelId: String,
        level: NotificationLevel
    ) {
        repo.setChannelNotificationLevel(channelId, level)
    }

    override fun observeTypingParticipants(sid: Sid): Flow<Data<Set<String>>> =
        repo.observeTypingParticipants(sid)

    override suspend fun setTyping(sid: Sid) {
        repo.setTyping(sid)
    }

    override fun setCurrentChannel(id: String?) {
        repo.setCurrentChannel(id)
    }

    override fun observeCurrentChannelDeleted(): Observable<String> =
        repo.observeCurrentChannelDeleted()

    override fun observeSyncAfterPushProgress(): Observable<Boolean> =
        syncAfterPushProgress

    /**
     * Skipped entirely when chat is unavailable. Each sync also re-runs the user and permission
     * checks.
     */
    override suspend fun syncMessages() {
        if (isChatAvailable()) {
            Logger.log(Logger.Priority.DEBUG, TAG, "Sync messages started")
            repo.syncMessages()
            Logger.log(Logger.Priority.DEBUG, TAG, "Sync messages completed")
        }
    }

    override suspend fun syncSingleConversation(id: Long) {
        syncRepo.syncSingleConversation(id)
    }

    override suspend fun checkConversationExists(id: Long): Boolean {
        return repo.isConversationExists(id)
    }

    override suspend fun deleteConversationById(sid: Sid) {
        repo.deleteConversationById(sid)
    }

    override fun observeMessageTemplates(): Flow<Data<MessageTemplates>> =
        repo.observeMessageTemplates()

    override fun observeLatestMessageTemplateTopic(): Flow<Data<Optional<Long>>> =
        repo.observeLatestMessageTemplateTopic()

    override suspend fun updateLatestMessageTemplateTopic(topicId: Long?) {
        repo.updateLatestMessageTemplateTopic(topicId)
    }

    /**
     * Toggles one reaction for the current user on a copy of the message's reactions, then sends
     * the whole map to the repository.
     */
    override suspend fun addOrRemoveReaction(message: Message, reaction: MessageReaction) {
        val userId = repo.getCurrentUserIdentity()

        val author = Author(userId)

        val updatedReactions: MutableMap<Author, List<MessageReaction>> =
            message.reactions.toMutableMap()

        // getOrPut inserts an empty list into the copied map for an author with no entry.
        // toMutableList copies the list, so the message's own list is not modified. Example: an
        // author holding one reaction who toggles it ends with an empty list that stays in the map
        // rather than being removed.
        val authorReactions = updatedReactions.getOrPut(author) { mutableListOf() }.toMutableList()

        if (authorReactions.contains(reaction)) {
            authorReactions.remove(reaction)
        } else {
            authorReactions.add(reaction)
        }

        // latest reactions of the current user
        updatedReactions[Author(userId)] = authorReactions

        repo.updateReactions(
            message.conversationId,
            message.index,
            updatedReactions
        )
    }

    /**
     * groupBy keeps keys in order of first appearance, so channels follow the order of the already
     * sorted input. Each group's main conversation is the one whose last message has the highest
     * index. Conversations with no last message sort after those with one. The channel's
     * unreadCount sums its conversations. Example: counts 2 and 3 give 5.
     */
    internal fun List<Conversation>.mapChannels(
        messages: Map<Sid, Message>
    ): List<Channel> {
        return this
            .groupBy { it.id.channelId }
            .map { (_, conversations) ->
                val mainConversation = conversations
                    .sortedByDescending {
                        messages[it.id.sid]?.index
                    }
                    .firstOrNull()
                    ?: conversations.first()

                Channel(
                    conversation = mainConversation,
                    threads = conversations,
                    unreadCount = conversations.sumOf { it.unreadCount },
                    lastMessages = messages
                )
            }
    }

    private companion object {
        /**
         * Tag used by every log call in this class.
         */
        const val TAG = "ConversationInteractorImpl"
    }
}
