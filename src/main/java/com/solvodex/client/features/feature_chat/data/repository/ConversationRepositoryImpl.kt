package com.solvodex.client.features.feature_chat.data.repository

import android.net.Uri
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.base.Data
import com.solvodex.client.base.NetworkStatusProvider
import com.solvodex.client.base.Optional
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.features.feature_chat.data.database.ChatDatabase
import com.solvodex.client.features.feature_chat.data.model.dto.ActivateConversationBody
import com.solvodex.client.features.feature_chat.data.model.dto.ChangeNotificationLevelBody
import com.solvodex.client.features.feature_chat.data.model.entity.MediaEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MessageEntity
import com.solvodex.client.features.feature_chat.data.network.ChatService
import com.solvodex.client.features.feature_chat.data.twilio.TwilioClientEvent
import com.solvodex.client.features.feature_chat.data.twilio.TwilioException
import com.solvodex.client.features.feature_chat.data.twilio.TwilioMediaUrlProvider
import com.solvodex.client.features.feature_chat.data.twilio.getConversation
import com.solvodex.client.features.feature_chat.data.twilio.observeEvents
import com.solvodex.client.features.feature_chat.data.twilio.updateToken
import com.solvodex.client.features.feature_chat.data.twilio.waitForSync
import com.solvodex.client.features.feature_chat.domain.ConversationRepository
import com.solvodex.client.features.feature_chat.domain.model.Author
import com.solvodex.client.features.feature_chat.domain.model.ClientState
import com.solvodex.client.features.feature_chat.domain.model.ClientSyncState
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Direction
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessageReaction
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplates
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.SentStatus
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.features.feature_image_compression.ImageCompressor
import com.solvodex.client.logger.Logger
import com.solvodex.client.push.PushService
import com.solvodex.client.v2.data.FileSystem
import com.solvodex.client.v2.data.cache.Cache
import com.solvodex.client.v2.data.cache.ChatCache
import com.solvodex.client.v2.data.cache.ChatCacheImpl
import com.solvodex.client.v2.data.json.JsonConverter
import com.solvodex.client.v2.domain.repository.AuthStorage
import com.solvodex.client.v2.domain.repository.ChatStorage
import com.solvodex.client.v2.domain.repository.UnreadMessagesObservable
import com.solvodex.client.video_compressor.VideoCompressor
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.twilio.conversations.Attributes
import com.twilio.conversations.CallbackListener
import com.twilio.conversations.ConversationListener
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.NotificationPayload
import com.twilio.conversations.Participant as TwilioParticipant
import com.twilio.conversations.StatusListener
import com.twilio.util.ErrorInfo
import io.reactivex.Observable
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONObject
import com.twilio.conversations.Conversation as TwilioConversation
import com.twilio.conversations.Message as TwilioMessage

/**
 * Chat engine over the Twilio Conversations client: the client is created in init with the token
 * from client/auth/twilio/, its events are written into the chat cache, and the cache is what the
 * observe* streams read.
 */
class ConversationRepositoryImpl(
    private val jsonConverter: JsonConverter,
    private val videoCompressor: VideoCompressor,
    private val imageCompressor: ImageCompressor,
    private val networkStatusProvider: NetworkStatusProvider,
    private val pushService: PushService,
    private val unreadMessagesObservable: UnreadMessagesObservable,
    private val fileSystem: FileSystem,
    internal val authStorage: AuthStorage,
    private val cache: Cache,
    internal val chatCache: ChatCacheImpl,
    chatDatabase: ChatDatabase,
    private val chatService: ChatService,
    private val chatStorage: ChatStorage,
    internal val contextProvider: ContextProvider,
) : ConversationRepository, TwilioMediaUrlProvider, ChatCache.OnChannelDeletedListener {

    private companion object {
        const val TAG = "ConversationRepository"
        const val PAGE_SIZE = 50
    }

    internal val conversationDao = chatDatabase.conversationDao()
    private val messageDao = chatDatabase.messageDao()
    private val participantsDao = chatDatabase.participantsDao()

    /**
     * SupervisorJob keeps one failed child, such as a single send, from cancelling the listeners
     * and other work in this scope.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + ConversationExceptionHandler(CoroutineExceptionHandler, null)
    )

    /**
     * Completed once init has created the client; replaced on dispose, so getChatClient waits for
     * the next init.
     */
    @Volatile
    private var client = CompletableDeferred<ConversationsClient>()

    @Volatile
    private var initJob: Job? = null

    private val clientState = BehaviorRelay.createDefault(ClientState.UNKNOWN)
    private val clientSyncState = BehaviorRelay.createDefault(ClientSyncState.UNKNOWN)
    private val currentChannelDeleted = PublishRelay.create<String>()

    @Volatile
    private var currentChannelId: String? = null

    private val conversationObservers = ConcurrentHashMap<Sid, AtomicLong>()

    /**
     * The flow starts from the stored topic. updateLatestMessageTemplateTopic writes both the
     * storage and this flow.
     */
    private val latestMessageTemplateTopic = kotlinx.coroutines.flow.MutableStateFlow(chatStorage.latestMessageTemplatesTopic)

    internal val conversationListener = object : ConversationListener {
        override fun onMessageAdded(message: TwilioMessage) {
            val sid = Sid(message.conversation.sid)
            scope.launch {
                // Someone else's message in a conversation nobody looks at counts as unread.
                val incoming = !isUserIdentity(ParticipantIdentityResolver(message) ?: "")
                val unread = incoming && getConversationObserversCount(sid) == 0L
                chatCache.addNewMessage(sid, getCurrentUserIdentity(), message, unread)
                if (unread) {
                    unreadMessagesObservable.setUnreadMessages(true)
                }
            }
        }

        override fun onMessageUpdated(message: TwilioMessage, reason: TwilioMessage.UpdateReason) {
            scope.launch {
                chatCache.addMessages(Sid(message.conversation.sid), getCurrentUserIdentity(), listOf(message), true)
            }
        }

        override fun onMessageDeleted(message: TwilioMessage) {
            scope.launch { chatCache.deleteById(Sid(message.conversation.sid), message.sid) }
        }

        override fun onParticipantAdded(participant: TwilioParticipant) {}

        override fun onParticipantUpdated(participant: TwilioParticipant, reason: TwilioParticipant.UpdateReason) {}

        override fun onParticipantDeleted(participant: TwilioParticipant) {}

        override fun onTypingStarted(conversation: TwilioConversation, participant: TwilioParticipant) {
            scope.launch { chatCache.addTypingParticipant(Sid(conversation.sid), participant.identity) }
        }

        override fun onTypingEnded(conversation: TwilioConversation, participant: TwilioParticipant) {
            scope.launch { chatCache.removeTypingParticipant(Sid(conversation.sid), participant.identity) }
        }

        override fun onSynchronizationChanged(conversation: TwilioConversation) {}
    }

    init {
        chatCache.addOnChannelDeletedListener(this)
    }

    override fun init() {
        // A second call is ignored while the first init job is active, which lasts as long as its
        // event collectors run.
        if (initJob?.isActive == true) return
        Logger.log(Logger.Priority.DEBUG, TAG, "Init")
        initJob = scope.launch {
            clientState.accept(ClientState.CONNECTING)
            val token = try {
                loadToken()
            } catch (e: Throwable) {
                e.rethrowCancellationException()
                Logger.log(Logger.Priority.ERROR, TAG, "Failed to load the Twilio token", e)
                clientState.accept(ClientState.ERROR)
                return@launch
            }
            val chatClient = createClient(token)
            client.complete(chatClient)

            // These collectors are children of initJob, so dispose stops them all with
            // cancelAndJoin.
            launch { chatClient.observeEvents().asFlow().collect { handleClientEvent(chatClient, it) } }
            launch { pushService.observeToken().collect(PushTokenCollector(this@ConversationRepositoryImpl)) }
            launch { pushService.observeMessages().collect { onPush(it) } }
            launch { participantsDao.observeNotExistingParticipants().asFlow().collect(ParticipantsCollector(this@ConversationRepositoryImpl)) }
        }
    }

    override suspend fun dispose() {
        Logger.log(Logger.Priority.DEBUG, TAG, "Dispose")
        // Init is cancelled and joined first, so it cannot complete the deferred that is about to
        // be replaced.
        initJob?.cancelAndJoin()
        initJob = null
        val old = client
        // New callers wait on a fresh deferred. Callers still waiting on an uncompleted old one
        // are cancelled by old.cancel().
        client = CompletableDeferred()
        if (old.isCompleted) old.getCompleted().shutdown() else old.cancel()
        clientState.accept(ClientState.DISCONNECTED)
        clientSyncState.accept(ClientSyncState.UNKNOWN)
    }

    private suspend fun loadToken(): String {
        val response = chatService.getTwilioToken()
        // The identity is stored with the token because isUserIdentity and getCurrentUserIdentity
        // read it from authStorage.
        authStorage.twilioToken = response.token
        authStorage.twilioIdentity = response.identity
        return response.token
    }

    private suspend fun createClient(token: String): ConversationsClient =
        suspendCancellableCoroutine { continuation ->
            ConversationsClient.create(contextProvider.get(), token, continuation.callback())
        }

    private suspend fun handleClientEvent(chatClient: ConversationsClient, event: TwilioClientEvent) {
        Logger.log(Logger.Priority.DEBUG, TAG, "Client event: $event")
        when (event) {
            is TwilioClientEvent.ConnectionStateChange -> {
                clientState.accept(event.state.toClientState())
                // Every CONNECTED state also registers a push token held back earlier.
                if (event.state == ConversationsClient.ConnectionState.CONNECTED) {
                    registerDeferredPushToken()
                }
            }
            is TwilioClientEvent.ClientSynchronization -> {
                clientSyncState.accept(event.status.toClientSyncState())
                if (event.status == ConversationsClient.SynchronizationStatus.COMPLETED) {
                    // This is launched in scope, not as a child of initJob, so dispose does not
                    // cancel a sync already started. Each COMPLETED status starts another one.
                    scope.launch { syncMessages() }
                }
            }
            is TwilioClientEvent.ConversationAdded -> handleConversationAdded(event.conversation)
            is TwilioClientEvent.ConversationUpdated -> handleConversationUpdated(event.conversation, event.reason)
            is TwilioClientEvent.ConversationDeleted -> handleConversationDeleted(event.conversation)
            TwilioClientEvent.TokenAboutToExpire,
            TwilioClientEvent.TokenExpired -> try {
                // A failed refresh is only logged; the event is not retried here.
                chatClient.updateToken(loadToken()).await()
            } catch (e: Throwable) {
                e.rethrowCancellationException()
                Logger.log(Logger.Priority.ERROR, TAG, "Failed to update the Twilio token", e)
            }
            is TwilioClientEvent.Error -> Logger.log(Logger.Priority.ERROR, TAG, "Client error", TwilioException(event.errorInfo))
            else -> Unit
        }
    }

    /**
     * A new message push fetches that conversation's latest messages, then lets the keep-alive
     * service go.
     */
    private suspend fun onPush(message: com.google.firebase.messaging.RemoteMessage) {
        val payload = NotificationPayload(message.data)
        if (payload.type == NotificationPayload.Type.NEW_MESSAGE && payload.conversationSid.isNotEmpty()) {
            try {
                loadMessagesLatest(Sid(payload.conversationSid))
            } catch (e: Throwable) {
                e.rethrowCancellationException()
                Logger.log(Logger.Priority.WARN, TAG, "Failed to sync after push", e)
            }
        }
        // This runs for every push, including other types, an empty conversation sid, or a failed
        // fetch.
        ChatSyncDelayLambda(this)()
    }

    internal suspend fun getChatClient(): ConversationsClient = client.await()

    /**
     * Both the device network and the Twilio connection state must be up.
     */
    internal fun isConnected(): Boolean =
        networkStatusProvider.isConnected() && clientState.value == ClientState.CONNECTED

    internal fun isUserIdentity(identity: String): Boolean = identity == authStorage.twilioIdentity

    internal suspend fun waitForSync(conversation: TwilioConversation) {
        conversation.waitForSync().await()
    }

    override fun onChannelDeleted(id: String) {
        if (id == currentChannelId) currentChannelDeleted.accept(id)
    }

    /**
     * Runs block up to maxRetries times, retryInterval ms apart; null when every attempt failed.
     */
    internal suspend fun <T> retry(
        maxRetries: Int,
        retryInterval: Long,
        onRetry: (Int, Throwable) -> Unit,
        onFailure: (Throwable) -> Unit,
        block: suspend () -> T,
    ): T? {
        // maxRetries below 1 never runs block and returns null without calling onFailure. With 3
        // and 300 ms there are at most 3 attempts and 600 ms of waiting, and onFailure runs only
        // after the last attempt.
        for (attempt in 1..maxRetries) {
            try {
                return block()
            } catch (e: Throwable) {
                e.rethrowCancellationException()
                if (attempt == maxRetries) {
                    onFailure(e)
                } else {
                    onRetry(attempt, e)
                    delay(retryInterval)
                }
            }
        }
        // Null also comes back when block itself returned null, so callers cannot tell that from
        // every attempt failing.
        return null
    }

    /**
     * A message being sent: the cached draft, and its media entities with the files to upload.
     */
    internal class AttachmentDraft(
        val sid: String,
        val message: MessageEntity,
        val media: Map<MediaEntity, File>,
    ) {
        /**
         * Each call opens new input streams for the files. Null attributes become an empty JSON
         * object.
         */
        fun toUnsentMessage(conversation: TwilioConversation): TwilioConversation.UnsentMessage {
            val builder = conversation.prepareMessage()
                .setBody(message.text)
                .setAttributes(Attributes(JSONObject(message.attributes ?: "{}")))
            media.forEach { (entity, file) ->
                builder.addMedia(file.inputStream(), entity.contentType, entity.fileName, MediaUploadListenerStub1())
            }
            return builder.build()
        }
    }

    private fun createDraft(conversationSid: String, text: String, media: List<Pair<File, String>>): AttachmentDraft {
        val draftId = UUID.randomUUID().toString()
        val now = DateTime.now(DateTimeZone.UTC)
        // id and uuid are both the draft id, which is how send and resendMessage find this row
        // through getByUuid.
        val entity = MessageEntity(
            id = draftId,
            uuid = draftId,
            conversationSid = conversationSid,
            conversationUniqueName = conversationDao.get(conversationSid)?.twilioConversationUniqueName ?: "",
            authorId = authStorage.twilioIdentity.orEmpty(),
            index = Long.MAX_VALUE,
            text = text,
            createdTimestamp = now.millis,
            createdDate = now.toString(),
            updatedDate = null,
            sentStatus = SentStatus.SENDING.toEntity(),
            direction = Direction.OUTGOING.toEntity(),
            deliveryMethods = listOf(Message.IN_APP),
            attributes = JSONObject().put("tmp_message_sid", draftId).toString(),
        )
        val mediaEntities = media.associate { (file, contentType) ->
            MediaEntity(
                sid = UUID.randomUUID().toString(),
                messageSid = draftId,
                contentType = contentType,
                category = "media",
                fileName = file.name,
                fileUrl = null,
                fileSize = file.length(),
                localFileUri = fileSystem.getFileUri(file),
            ) to file
        }
        return AttachmentDraft(draftId, entity, mediaEntities)
    }

    /**
     * Images and videos are compressed first (a video also gets a preview image named after it);
     * null when the content cannot be read.
     */
    internal fun createAttachmentDraft(conversationSid: String, uri: Uri): AttachmentDraft? =
        try {
            // Any failure below, including a compressor error or content that cannot be copied, is
            // logged and turns into null.
            val contentType = fileSystem.getDocumentMediaType(uri) ?: "application/octet-stream"
            val fileName = fileSystem.getDocumentFile(uri)?.name ?: uri.lastPathSegment ?: "attachment"
            val media = when {
                fileSystem.isImage(contentType) ->
                    when (val result = imageCompressor.process(ImageCompressor.Request.Default(uri, fileName))) {
                        is ImageCompressor.Response.Success -> listOf(result.file to result.contentType)
                        is ImageCompressor.Response.Error -> error(result.message)
                    }
                fileSystem.isVideo(contentType) ->
                    when (val result = videoCompressor.process(VideoCompressor.Request.Default(uri, fileName, VideoCompressor.Quality.MEDIUM))) {
                        is VideoCompressor.Response.Success ->
                            listOfNotNull(result.file to result.contentType, fileSystem.makeVideoPreview(uri)?.let { it to "image/jpeg" })
                        is VideoCompressor.Response.Error -> error(result.message)
                    }
                else -> listOf(checkNotNull(fileSystem.copyContentFile(uri)) to contentType)
            }
            createDraft(conversationSid, "", media)
        } catch (e: Exception) {
            Logger.log(Logger.Priority.ERROR, TAG, "Failed to create attachment draft", e)
            null
        }

    override fun setCurrentChannel(currentConversationId: String?) {
        currentChannelId = currentConversationId
    }

    override fun observeCurrentChannelDeleted(): Observable<String> = currentChannelDeleted

    override fun observeClientState(): Observable<ClientState> = clientState

    override fun observeClientSyncState(): Observable<ClientSyncState> = clientSyncState

    override fun observeMessageTemplates(): Flow<Data<MessageTemplates>> = flow {
        val cached: MessageTemplates? = chatCache.getMessageTemplates()
        // The cached value, possibly null, is shown first with loading set. On failure it is
        // emitted again with the error.
        emit(Data(content = cached, loading = true))
        try {
            val templates = chatService.getTemplates().toDomain()
            chatCache.replaceMessageTemplates(templates)
            emit(Data(content = templates))
        } catch (e: Throwable) {
            e.rethrowCancellationException()
            emit(Data(content = cached, error = e))
        }
    }.flowOn(Dispatchers.IO)

    override fun observeChats(): Flow<Data<List<Conversation>>> = chatCache.observeChats()

    override fun observeLastMessages(): Flow<Data<Map<Sid, Message>>> = chatCache.observeLatestMessages()

    override fun sendAttachments(sid: Sid, attachments: List<Uri>) {
        scope.launch { sendAttachments(attachments, sid.value) }
    }

    override fun observeChat(conversationSid: Sid): Flow<Data<Conversation>> =
        chatCache.observeChats().map { data ->
            Data(
                content = data.content?.firstOrNull { it.id.sid == conversationSid },
                error = data.error,
                loading = data.loading,
            )
        }

    override fun observeMessages(conversationSid: Sid): Flow<Data<List<Message>>> = chatCache.observeMessages(conversationSid)

    override fun observeParticipants(): Flow<Data<List<Participant>>> = chatCache.observeParticipants()

    override fun observeTypingParticipants(conversationSid: Sid): Flow<Data<Set<String>>> =
        chatCache.observeTypingParticipants(conversationSid)

    override fun fetchParticipants(conversationId: Conversation.Id) {
        scope.launch { fetchParticipants(conversationId.sid, conversationId.raw) }
    }

    internal suspend fun fetchParticipants(sid: Sid, uniqueName: String) {
        val participants = chatService.getParticipants(uniqueName).results.orEmpty().flatMap { it.participants.orEmpty() }
        chatCache.addParticipants(sid, participants)
    }

    /**
     * This suspends until the cache emits a non-null list; an empty list counts.
     */
    override suspend fun getChats(): List<Conversation> =
        chatCache.observeChats().first { it.content != null }.content.orEmpty()

    override fun sendMessage(sid: Sid, body: String) {
        scope.launch {
            val draft = createDraft(sid.value, body, emptyList())
            send(sid, draft)
        }
    }

    override fun resendMessage(conversationSid: Sid, messageId: String) {
        scope.launch {
            val relation = chatCache.getByUuid(messageId) ?: return@launch
            // Media without a local file path is dropped, so a resend can go out with fewer
            // attachments than the original.
            val media = relation.media.mapNotNull { entity ->
                entity.localFileUri?.let { Uri.parse(it).path }?.let { path -> entity to File(path) }
            }.toMap()
            chatCache.setSentStatus(conversationSid, relation.entity.id, SentStatus.SENDING)
            send(conversationSid, AttachmentDraft(relation.entity.id, relation.entity, media))
        }
    }

    private suspend fun send(sid: Sid, draft: AttachmentDraft) {
        // The row is inserted only when it is not already cached, so a resend reuses its row
        // instead of adding a second one.
        if (chatCache.getByUuid(draft.sid) == null) {
            chatCache.insert(sid, draft.message, draft.media.keys.toList())
        }
        // Offline sends fail at once without retrying, and the draft stays cached for a resend.
        if (!isConnected()) {
            chatCache.setSentStatus(sid, draft.message.id, SentStatus.FAILED)
            return
        }
        val conversation = getChatClient().getConversation(sid.value)
        waitForSync(conversation)
        val sent = retry(
            maxRetries = 3,
            retryInterval = 300L,
            onRetry = SendAttemptLogger,
            onFailure = SendFailureLogger(draft.message),
            block = SendMessageRef(draft.toUnsentMessage(conversation)),
        )
        if (sent != null) {
            chatCache.addNewMessage(sid, getCurrentUserIdentity(), sent)
        } else {
            chatCache.setSentStatus(sid, draft.message.id, SentStatus.FAILED)
        }
    }

    override fun addConversationObserver(conversationSid: Sid) {
        // Counts are kept per conversation. onMessageAdded treats a count of 0 as unwatched and
        // marks incoming messages there as unread.
        conversationObservers.getOrPut(conversationSid) { AtomicLong() }.incrementAndGet()
    }

    override fun getConversationObserversCount(conversationSid: Sid): Long =
        conversationObservers[conversationSid]?.get() ?: 0L

    override fun removeConversationObserver(conversationSid: Sid) {
        // The count never goes below 0, so an extra remove cannot hide the next add. An unknown
        // sid stays absent.
        conversationObservers[conversationSid]?.updateAndGet { (it - 1).coerceAtLeast(0) }
    }

    override suspend fun getConversationBySid(sid: Sid): Conversation? =
        getChats().firstOrNull { it.id.sid == sid }

    override suspend fun getConversationByUniqueName(uniqueName: String): Conversation? =
        getChats().firstOrNull { it.id.raw == uniqueName }

    private suspend fun getTwilioConversation(sid: Sid): TwilioConversation {
        val conversation = getChatClient().getConversation(sid.value)
        waitForSync(conversation)
        // Removing before adding keeps a conversation from holding the listener twice when it is
        // fetched repeatedly.
        conversation.removeListener(conversationListener)
        conversation.addListener(conversationListener)
        return conversation
    }

    override suspend fun loadMessagesBefore(sid: Sid) {
        // No stored messages, or an oldest index of 0, means there is nothing earlier to load.
        val firstIndex = withContext(Dispatchers.IO) { messageDao.getFirstMessageIndex(sid.value) } ?: return
        if (firstIndex <= 0) return
        val conversation = getTwilioConversation(sid)
        val messages = suspendCancellableCoroutine<List<TwilioMessage>> { continuation ->
            conversation.getMessagesBefore(firstIndex - 1, PAGE_SIZE, continuation.callback())
        }
        withContext(Dispatchers.IO) { chatCache.addMessages(sid, getCurrentUserIdentity(), messages) }
    }

    override suspend fun loadMessagesLatest(sid: Sid) {
        val conversation = getTwilioConversation(sid)
        val messages = suspendCancellableCoroutine<List<TwilioMessage>> { continuation ->
            conversation.getLastMessages(PAGE_SIZE, continuation.callback())
        }
        withContext(Dispatchers.IO) { chatCache.addMessages(sid, getCurrentUserIdentity(), messages) }
    }

    override suspend fun syncMessages() {
        getChats().forEach { conversation ->
            try {
                loadMessagesLatest(conversation.id.sid)
            } catch (e: Throwable) {
                e.rethrowCancellationException()
                Logger.log(Logger.Priority.WARN, TAG, "Failed to sync messages, ${conversation.id.sid}", e)
            }
        }
    }

    override suspend fun markAllMessagesUnRead(sid: Sid) {
        val conversation = getTwilioConversation(sid)
        val unread = suspendCancellableCoroutine<Long> { continuation ->
            conversation.setAllMessagesUnread(continuation.callback())
        }
        withContext(Dispatchers.IO) { chatCache.setUnreadCount(sid, unread) }
    }

    override suspend fun markAllMessagesRead(sid: Sid) {
        val conversation = getTwilioConversation(sid)
        val unread = suspendCancellableCoroutine<Long> { continuation ->
            conversation.setAllMessagesRead(continuation.callback())
        }
        withContext(Dispatchers.IO) { chatCache.setUnreadCount(sid, unread) }
        // The global unread flag is cleared only when no cached conversation has unread messages
        // left.
        if (getChats().none { it.unreadCount > 0 }) unreadMessagesObservable.setUnreadMessages(false)
    }

    override suspend fun getCurrentUserIdentity(): String = authStorage.twilioIdentity.orEmpty()

    override suspend fun deleteConversationById(sid: Sid) {
        withContext(Dispatchers.IO) { chatCache.deleteConversationById(sid) }
    }

    override suspend fun setTyping(sid: Sid) {
        getTwilioConversation(sid).typing()
    }

    override suspend fun setChannelNotificationLevel(channelId: String, notificationLevel: NotificationLevel) {
        chatService.changeNotificationLevel(
            ChangeNotificationLevelBody(
                userIdentity = getCurrentUserIdentity(),
                conversationIdentifier = null,
                channelIdentifier = channelId,
                notificationLevel = notificationLevel.toDto(),
            )
        )
        withContext(Dispatchers.IO) { chatCache.setChannelNotificationLevel(channelId, notificationLevel) }
    }

    override suspend fun setNotificationLevel(conversationId: Conversation.Id, level: NotificationLevel) {
        chatService.changeNotificationLevel(
            ChangeNotificationLevelBody(
                userIdentity = getCurrentUserIdentity(),
                conversationIdentifier = conversationId.raw,
                channelIdentifier = null,
                notificationLevel = level.toDto(),
            )
        )
        withContext(Dispatchers.IO) { chatCache.setNotificationLevel(conversationId.sid, level) }
    }

    /**
     * The reactions are kept in the message attributes under "reactions", keyed by author identity.
     */
    override suspend fun updateReactions(sid: Sid, messageIndex: Long, reactionsMap: Map<Author, List<MessageReaction>>) {
        val message = getMessage(sid, messageIndex)
        val attributes = JSONObject(message.attributes.jsonObject?.toString() ?: "{}")
        val type = jsonConverter.getParametrizedType(
            Map::class.java,
            String::class.java,
            jsonConverter.getParametrizedType(List::class.java, com.solvodex.client.features.feature_chat.data.model.dto.MessageReactionDto::class.java)
        )
        // Only the reactions key is replaced; the message's other attribute keys are kept.
        attributes.put("reactions", JSONObject(jsonConverter.toJson(reactionsMap.toDto(), type)))
        suspendCancellableCoroutine<Unit> { continuation ->
            message.setAttributes(Attributes(attributes), object : StatusListener {
                override fun onSuccess() = continuation.resume(Unit)
                override fun onError(errorInfo: ErrorInfo) = continuation.resumeWithException(TwilioException(errorInfo))
            })
        }
    }

    private suspend fun getMessage(sid: Sid, messageIndex: Long): TwilioMessage {
        val conversation = getTwilioConversation(sid)
        return suspendCancellableCoroutine { continuation ->
            conversation.getMessageByIndex(messageIndex, continuation.callback())
        }
    }

    override suspend fun activateConversation(sid: Sid) {
        // Unknown conversations are skipped without a server call.
        val conversation = getConversationBySid(sid) ?: return
        chatService.activateConversation(
            ActivateConversationBody(
                conversationId = conversation.id.raw,
                userId = conversation.id.userId?.toLongOrNull(),
            )
        )
        withContext(Dispatchers.IO) { chatCache.setStatus(sid, Conversation.State.ACTIVE_SYNCED) }
    }

    override suspend fun getMediaUrl(conversationSid: Sid, messageIndex: Long, mediaSid: String): String? {
        val message = getMessage(conversationSid, messageIndex)
        val urls = suspendCancellableCoroutine<Map<String, String>> { continuation ->
            message.getTemporaryContentUrlsForAttachedMedia(continuation.callback())
        }
        // The result is null when the message has no media with that sid.
        return urls[mediaSid]
    }

    override suspend fun getMediaUrl(conversationSid: String, messageIndex: Long, mediaSid: String): String? =
        getMediaUrl(Sid(conversationSid), messageIndex, mediaSid)

    override suspend fun isConversationExists(channelId: Long): Boolean =
        withContext(Dispatchers.IO) { conversationDao.getAll().any { it.id == channelId } }

    override fun observeLatestMessageTemplateTopic(): Flow<Data<Optional<Long>>> =
        latestMessageTemplateTopic.map { Data(content = Optional(it)) }

    override suspend fun updateLatestMessageTemplateTopic(topicId: Long?) {
        chatStorage.latestMessageTemplatesTopic = topicId
        latestMessageTemplateTopic.value = topicId
    }

    private fun ConversationsClient.ConnectionState.toClientState(): ClientState = when (this) {
        ConversationsClient.ConnectionState.CONNECTING -> ClientState.CONNECTING
        ConversationsClient.ConnectionState.CONNECTED -> ClientState.CONNECTED
        ConversationsClient.ConnectionState.DISCONNECTED -> ClientState.DISCONNECTED
        // DENIED and FATAL_ERROR both show as ERROR.
        ConversationsClient.ConnectionState.DENIED,
        ConversationsClient.ConnectionState.FATAL_ERROR -> ClientState.ERROR
    }

    private fun ConversationsClient.SynchronizationStatus.toClientSyncState(): ClientSyncState = when (this) {
        // CONVERSATIONS_COMPLETED still counts as syncing; only COMPLETED starts the message sync.
        ConversationsClient.SynchronizationStatus.STARTED,
        ConversationsClient.SynchronizationStatus.CONVERSATIONS_COMPLETED -> ClientSyncState.SYNCING
        ConversationsClient.SynchronizationStatus.COMPLETED -> ClientSyncState.COMPLETED
        ConversationsClient.SynchronizationStatus.FAILED -> ClientSyncState.ERROR
    }

    private fun <T> kotlinx.coroutines.CancellableContinuation<T>.callback(): CallbackListener<T> =
        object : CallbackListener<T> {
            override fun onSuccess(result: T) = resume(result)
            // Twilio errors reach the coroutine as TwilioException.
            override fun onError(errorInfo: ErrorInfo) = resumeWithException(TwilioException(errorInfo))
        }
}
