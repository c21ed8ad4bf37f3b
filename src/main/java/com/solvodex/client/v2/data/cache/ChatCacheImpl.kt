/*
 * Keeps the chat feature's participants, typing indicators, messages, newest message per
 * conversation and conversation list in concurrent in-memory maps, mirrors them to the DAOs of
 * ChatDatabase, and exposes each through a DataStorageDelegate flow. A write first blocks until
 * the matching delegate emits non-null content. It then changes the map, invalidates that delegate
 * and writes the same change to the database. Message writes hold a read-write lock, and
 * conversation writes hold the monitor of chatsCache. Conversation sync responses are split into
 * adds and removals, applied to memory with a guard that keeps recently modified local chats, then
 * persisted; a full sync also prunes chats the response no longer lists, and removed chats lose
 * their messages and notification and trigger channel-deleted listeners once per channel. Message
 * templates skip memory and go straight to the database.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.data.database.ChatDatabase
import com.solvodex.client.features.feature_chat.data.model.dto.ConversationDto
import com.solvodex.client.features.feature_chat.data.model.dto.ParticipantDto
import com.solvodex.client.features.feature_chat.data.model.entity.ConversationEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MediaEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MessageEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateLanguageEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateTopicEntity
import com.solvodex.client.features.feature_chat.data.model.relation.MessageRelation
import com.solvodex.client.features.feature_chat.data.repository.toDomain
import com.solvodex.client.features.feature_chat.data.repository.toEntity
import com.solvodex.client.features.feature_chat.data.repository.toJoin
import com.solvodex.client.features.feature_chat.data.repository.toLastMessageEntity
import com.solvodex.client.features.feature_chat.data.repository.toRoleEntity
import com.solvodex.client.features.feature_chat.data.repository.getUuid
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplates
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.SentStatus
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.Logger.Priority.DEBUG
import com.solvodex.client.push.displayer.PushDisplayer
import com.solvodex.client.v2.data.DataStorageDelegate
import com.solvodex.client.v2.data.json.JsonConverter
import com.solvodex.client.v2.data.mapper.toDomain
import com.solvodex.client.v2.data.mapper.toEntity
import com.solvodex.client.v2.data.mapper.toTourJoin
import com.solvodex.client.v2.data.mapper.toUserJoin
import com.solvodex.client.v2.data.models.dto.SyncData
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.solvodex.client.v2.domain.repository.AuthStorage
import com.twilio.conversations.Message as TwilioMessage
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Key of the per-type buckets built in handleConversationsResponse; it holds the sync item's type
 * string as it arrives.
 */
private typealias SyncType = String

/**
 * Sync type that marks conversation items; only the buckets under this key are applied to chats in
 * memory and storage, other types are sorted but not used.
 */
private const val CONVERSATION = "twilio_conversation"

// Time in ms during which a locally modified chat is not overwritten by incoming data
private const val WEBHOOK_DELAY = 10_000L

/**
 * The pushDisplayer lambda is invoked once per removed chat when its notification is dismissed,
 * not at construction.
 */
class ChatCacheImpl(
    private val jsonConverter: JsonConverter,
    private val pushDisplayer: () -> PushDisplayer,
    internal val authStorage: AuthStorage,
    private val chatDb: ChatDatabase,
) : ChatCache {

    /**
     * DAOs are taken from chatDb once at construction; some write paths below fetch the same DAOs
     * from chatDb again inside their transactions.
     */
    internal val participantsDao = chatDb.participantsDao()
    internal val participantRolesDao = chatDb.participantRolesDao()
    internal val participantLastReadMessagesDao = chatDb.participantLastMessageDao()
    private val messageDao = chatDb.messageDao()
    private val mediaDao = chatDb.mediaDao()
    internal val chatDao = chatDb.conversationDao()
    internal val tourTagsDao = chatDb.tourTagsDao()
    private val messageTemplatesDao = chatDb.messageTemplatesDao()
    private val messageTemplateTopicsDao = chatDb.messageTemplateTopicsDao()
    private val messageTemplateLanguagesDao = chatDb.messageTemplateLanguagesDao()

    /**
     * Participants keyed by participant id; each one holds roles and last-read messages per
     * conversation, merged by addParticipantsToMemory.
     */
    private val participantsCache = ConcurrentHashMap<Long, Participant>()

    /**
     * Identities currently typing, per conversation; held only in memory, because the typing
     * delegate never reads or writes storage.
     */
    private val typingParticipantsCache = ConcurrentHashMap<Sid, MutableSet<String>>()

    /**
     * Messages per conversation keyed by message id; read and written under messagesCacheLock, and
     * the inner map for a sid is created on first access.
     */
    private val messagesCache = ConcurrentHashMap<Sid, ConcurrentHashMap<String, Message>>()

    /**
     * Newest message per conversation by createdDate, updated through compareAndReturnLatest on
     * each message write and dropped when that message is deleted.
     */
    private val latestMessagesCache = ConcurrentHashMap<Sid, Message>()

    /**
     * Conversations keyed by sid; every read-modify-write step on it runs inside
     * synchronized(chatsCache).
     */
    private val chatsCache = ConcurrentHashMap<Sid, Conversation>()

    /**
     * fromMemory returns null rather than an empty list when no participant is cached; toMemory
     * goes through putSafe, so a null id or participant is skipped.
     */
    private val participantsDelegate = DataStorageDelegate<Unit, List<Participant>>(
        fromStorage = { coroutineScope { with(ParticipantsLoader(this@ChatCacheImpl)) { load() } } },
        fromMemory = {
            participantsCache.values.toList().takeIf { it.isNotEmpty() }
        },
        toMemory = { _, participants ->
            participants.forEach { participantsCache.putSafe(it.id, it) }
        },
        tag = "ParticipantsDelegate"
    )

    /**
     * Blocks the calling thread through runBlocking until the participants flow emits a Data whose
     * content is non-null, so addParticipants merges into what the delegate has already produced.
     */
    @Throws(InterruptedException::class)
    private fun awaitParticipantsInit() {
        runBlocking {
            participantsDelegate.observe(Unit).first { delegate -> delegate.content != null }
        }
    }

    /**
     * Typing state never reaches storage: fromStorage always yields an empty set and toMemory does
     * nothing, while fromMemory creates the sid's set when missing and returns null when it is
     * empty.
     */
    private val typingParticipantDelegate = DataStorageDelegate<Sid, Set<String>>(
        fromStorage = { emptySet() },
        fromMemory = {
            typingParticipantsCache
                .getOrPut(it) { mutableSetOf() }
                .takeIf { it.isNotEmpty() }
        },
        toMemory = { _, _ -> },
        tag = "TypingParticipantDelegate"
    )

    /**
     * Same blocking wait as the other await helpers, keyed by the conversation sid.
     */
    private fun awaitTypingParticipantsInit(sid: Sid) {
        runBlocking {
            typingParticipantDelegate.observe(sid).first { delegate -> delegate.content != null }
        }
    }

    /**
     * Loads a conversation's messages from the DAO and maps them with jsonConverter; toMemory
     * merges by message id under the write lock, so messages already cached stay in the map when a
     * loaded list is stored.
     */
    private val messagesDelegate = DataStorageDelegate<Sid, List<Message>>(
        fromStorage = { sid ->
            messageDao.getAll(sid.value).map { it.toDomain(jsonConverter) }
        },
        fromMemory = {
            messagesCacheLock.read {
                messagesCache
                    .getOrPut(it) { ConcurrentHashMap() }
                    .values.toList()
                    .takeIf { it.isNotEmpty() }
            }
        },
        toMemory = { sid, messages ->
            messagesCacheLock.write {
                messages.forEach {
                    messagesCache.getOrPut(sid) { ConcurrentHashMap() }[it.id] = it
                }
            }
        },
        tag = "MessagesDelegate",
    )

    /**
     * Every message write calls this first, so the sid's delegate has emitted content before the
     * write lock is taken and memory is changed.
     */
    private fun awaitMessagesInit(sid: Sid) {
        runBlocking {
            messagesDelegate.observe(sid).first { delegate -> delegate.content != null }
        }
    }

    /**
     * Built from one DAO query keyed by conversationId; if the query returns more than one row for
     * a conversation, the later row overwrites the earlier one in the map.
     */
    private val latestMessagesDelegate = DataStorageDelegate<Unit, Map<Sid, Message>>(
        fromStorage = {
            buildMap {
                messageDao.getLastMessages().forEach {
                    val message = it.toDomain(jsonConverter)

                    this[message.conversationId] = message
                }
            }
        },
        fromMemory = {
            latestMessagesCache.toMap()
        },
        toMemory = { _, messages ->
            latestMessagesCache.putAll(messages)
        },
        tag = "LatestMessagesDelegate",
    )

    /**
     * The chat list is read as a snapshot copied under the chatsCache monitor, and loaded chats
     * are written back under the same monitor the setters use.
     */
    private val chatsDelegate = DataStorageDelegate<Unit, List<Conversation>>(
        fromStorage = { coroutineScope { ConversationsLoader(this@ChatCacheImpl)(this) } },
        fromMemory = {
            synchronized(chatsCache) { chatsCache.values.toList() }
                .takeIf { it.isNotEmpty() }
        },
        toMemory = { _, chats ->
            synchronized(chatsCache) {
                chats.forEach { chatsCache[it.id.sid] = it }
            }
        },
        tag = "ChatsDelegate",
    )

    private val chatsCacheLock = ReentrantLock()

    private val messagesCacheLock = ReentrantReadWriteLock()

    /**
     * Blocking wait on the chats delegate, called first by every conversation write.
     */
    private fun awaitChatsInit() {
        runBlocking {
            chatsDelegate.observe(Unit).first { delegate -> delegate.content != null }
        }
    }

    /**
     * Copy-on-write list, so notifyChannelDeleted iterates a snapshot while listeners may be added
     * from another thread.
     */
    private val onChannelDeletedListeners = CopyOnWriteArrayList<ChatCache.OnChannelDeletedListener>()

    override fun observeParticipants(): Flow<Data<List<Participant>>> {
        return participantsDelegate.observe(Unit)
    }

    /**
     * Order: merge the DTOs into memory, invalidate the participants delegate, then persist; an
     * empty list does nothing beyond the initial wait.
     */
    @Throws(InterruptedException::class)
    override fun addParticipants(sid: Sid, dtos: List<ParticipantDto>) {
        awaitParticipantsInit()

        dtos.runIfNotEmpty {
            addParticipantsToMemory(sid, dtos)
            participantsDelegate.invalidate(Unit)
            addParticipantsToStorage(sid, dtos)
        }
    }

    override fun observeTypingParticipants(sid: Sid): Flow<Data<Set<String>>> {
        return typingParticipantDelegate.observe(sid)
    }

    /**
     * Adding an identity that is already present leaves the set unchanged but still invalidates
     * the delegate.
     */
    override fun addTypingParticipant(sid: Sid, identity: String) {
        awaitTypingParticipantsInit(sid)

        val participants = typingParticipantsCache.getOrPut(sid) { mutableSetOf() }

        participants.add(identity)

        typingParticipantDelegate.invalidate(sid)
    }

    override fun removeTypingParticipant(sid: Sid, identity: String) {
        awaitTypingParticipantsInit(sid)

        // A sid with no set is a no-op apart from the invalidation.
        typingParticipantsCache[sid]?.remove(identity)

        typingParticipantDelegate.invalidate(sid)
    }

    override fun clearTypingParticipants(sid: Sid) {
        awaitTypingParticipantsInit(sid)

        // Removes the whole set; the next add or memory read for this sid creates a new empty one.
        typingParticipantsCache.remove(sid)

        typingParticipantDelegate.invalidate(sid)
    }

    override fun observeMessages(sid: Sid): Flow<Data<List<Message>>> {
        return messagesDelegate.observe(sid)
    }

    override fun observeLatestMessages(): Flow<Data<Map<Sid, Message>>> {
        return latestMessagesDelegate.observe(Unit)
    }

    /**
     * The write lock is held across the memory change and the database transaction, so concurrent
     * message writers reach memory and storage in the same order.
     */
    override fun insert(sid: Sid, entity: MessageEntity, mediaEntities: List<MediaEntity>) {
        awaitMessagesInit(sid)

        messagesCacheLock.write {
            val cachedMessages = messagesCache.getOrPut(sid) { ConcurrentHashMap() }
            val message = entity.toDomain(mediaEntities.map { it.toDomain() }, jsonConverter)

            cachedMessages[entity.id] = message

            messagesDelegate.invalidate(sid)

            // Example: cached latest created at 100 and the new message at 150 makes the new one
            // latest; a new message at 100 keeps the cached one, because ties favour the receiver.
            val latest = latestMessagesCache[sid].compareAndReturnLatest(message)

            latestMessagesCache.putSafe(sid, latest)

            latestMessagesDelegate.invalidate(Unit)

            // The message row and its media rows commit together; an empty media list skips the
            // media insert.
            chatDb.runInTransaction {
                messageDao.insert(entity)

                mediaEntities.runIfNotEmpty {
                    mediaDao.insert(it)
                }
            }
        }
    }

    /**
     * Memory is updated only when the message is already cached, but the database row is set in
     * either case.
     */
    override fun setSentStatus(sid: Sid, id: String, status: SentStatus) {
        awaitMessagesInit(sid)

        messagesCacheLock.write {
            val cachedMessages = messagesCache.getOrPut(sid) { ConcurrentHashMap() }

            cachedMessages[id]?.also {
                cachedMessages[id] = it.copy(sentStatus = status)

                messagesDelegate.invalidate(sid)
            }

            messageDao.setSentStatus(id, status.toEntity())
        }
    }

    override fun update(sid: Sid, entity: MessageEntity) {
        awaitMessagesInit(sid)

        messagesCacheLock.write {
            val cachedMessages = messagesCache.getOrPut(sid) { ConcurrentHashMap() }
            // The entity carries no media, so the cached message's media is reused; a message that
            // is not cached gets an empty media list.
            val message = entity.toDomain(cachedMessages[entity.id]?.media.orEmpty(), jsonConverter)

            cachedMessages[entity.id] = message

            messagesDelegate.invalidate(sid)

            val latest = latestMessagesCache[sid].compareAndReturnLatest(message)

            latestMessagesCache.putSafe(sid, latest)

            latestMessagesDelegate.invalidate(Unit)

            messageDao.update(entity)
        }
    }

    override fun deleteById(sid: Sid, id: String) {
        awaitMessagesInit(sid)

        messagesCacheLock.write {
            messagesCache.getOrPut(sid) { ConcurrentHashMap() }.remove(id)

            messagesDelegate.invalidate(sid)

            // The latest entry is cleared only when it is the deleted message, and it is not
            // recomputed from the remaining messages.
            if (latestMessagesCache[sid]?.id == id) {
                latestMessagesCache.remove(sid)

                latestMessagesDelegate.invalidate(Unit)
            }

            messageDao.deleteById(id)
        }
    }

    /**
     * Reads straight from the database without waiting on or touching the memory caches.
     */
    override fun getByUuid(messageId: String): MessageRelation? {
        return messageDao.getByUuid(messageId)
    }

    /**
     * updateUnreadCount also decides whether the chat list is invalidated, since only then can
     * addNewMessageToMemory change the cached chat.
     */
    override fun addNewMessage(sid: Sid, currentUserIdentity: String, message: TwilioMessage, updateUnreadCount: Boolean) {
        awaitMessagesInit(sid)

        messagesCacheLock.write {
            addNewMessageToMemory(sid, currentUserIdentity, message, updateUnreadCount)

            messagesDelegate.invalidate(sid)
            latestMessagesDelegate.invalidate(Unit)

            if (updateUnreadCount) {
                chatsDelegate.invalidate(Unit)
            }

            addNewMessageToStorage(sid, currentUserIdentity, message, updateUnreadCount)
        }
    }

    /**
     * Same flow as addNewMessage for a batch; an empty list returns after the initial wait without
     * taking the lock.
     */
    override fun addMessages(sid: Sid, currentUserIdentity: String, messages: List<TwilioMessage>, updateMessageInfo: Boolean) {
        awaitMessagesInit(sid)

        messages.runIfNotEmpty {
            messagesCacheLock.write {
                addMessagesToMemory(sid, currentUserIdentity, messages, updateMessageInfo)

                messagesDelegate.invalidate(sid)
                latestMessagesDelegate.invalidate(Unit)

                if (updateMessageInfo) {
                    chatsDelegate.invalidate(Unit)
                }

                addMessagesToStorage(sid, currentUserIdentity, messages, updateMessageInfo)
            }
        }
    }

    override fun observeChats(): Flow<Data<List<Conversation>>> {
        return chatsDelegate.observe(Unit)
    }

    /**
     * Database lookup only; a missing row yields null, any other value is returned in its string
     * form.
     */
    override fun getChannelIdBySid(sid: Sid): String? {
        return chatDao.getChannelIdBySid(sid.value)?.toString()
    }

    /**
     * Each chat setter follows one pattern under the chatsCache monitor: skip when the chat is not
     * cached or the value is unchanged, otherwise stamp modificationTimestamp with the current
     * time, replace the cached chat, invalidate, then write timestamp and value. That stamp is
     * what insertChat and sync responses compare against WEBHOOK_DELAY.
     */
    override fun setStatus(sid: Sid, state: Conversation.State) {
        awaitChatsInit()

        synchronized(chatsCache) {
            val oldChat = chatsCache[sid]
            val oldState = oldChat?.state

            if (oldChat == null) {
                Logger.log(DEBUG, TAG, "setStatus skipped ${sid.value}, chat not found")

                // return@synchronized leaves only the block, which here also ends the method
                // because nothing follows it.
                return@synchronized
            }

            if (state == oldState) {
                Logger.log(DEBUG, TAG, "setStatus skipped ${sid.value}, status is up to date")

                return@synchronized
            }

            val modificationTimestamp = System.currentTimeMillis()

            Logger.log(DEBUG, TAG, "setStatus ${sid.value}, $state")

            chatsCache[sid] = oldChat.copy(
                state = state,
                modificationTimestamp = modificationTimestamp,
            )

            chatsDelegate.invalidate(Unit)

            chatDao.setModificationTimestamp(sid.value, modificationTimestamp)

            chatDao.setStatus(sid.value, state.toEntity())
        }
    }

    override fun setUnreadCount(sid: Sid, unreadCount: Long) {
        awaitChatsInit()

        synchronized(chatsCache) {
            val oldChat = chatsCache[sid]
            val oldUnreadCount = oldChat?.unreadCount

            if (oldChat == null) {
                Logger.log(DEBUG, TAG, "setUnreadCount skipped ${sid.value}, chat not found")

                return@synchronized
            }

            if (unreadCount == oldUnreadCount) {
                Logger.log(DEBUG, TAG, "setUnreadCount skipped ${sid.value}, unread count is up to date")

                return@synchronized
            }

            val modificationTimestamp = System.currentTimeMillis()

            Logger.log(DEBUG, TAG, "setUnreadCount ${sid.value}, $unreadCount")

            chatsCache[sid] = oldChat.copy(
                unreadCount = unreadCount,
                modificationTimestamp = modificationTimestamp,
            )

            chatsDelegate.invalidate(Unit)

            chatDao.setModificationTimestamp(sid.value, modificationTimestamp)

            chatDao.setUnreadCount(sid.value, unreadCount)
        }
    }

    override fun setNotificationLevel(sid: Sid, level: NotificationLevel) {
        awaitChatsInit()

        synchronized(chatsCache) {
            val oldChat = chatsCache[sid]
            val oldLevel = oldChat?.notificationLevel

            // Unlike the other setters, this one skips without writing a log line.
            if (oldChat == null || level == oldLevel) return

            val modificationTimestamp = System.currentTimeMillis()

            Logger.log(DEBUG, TAG, "setNotificationLevel ${sid.value}, $level")

            chatsCache[sid] = oldChat.copy(
                notificationLevel = level,
                modificationTimestamp = modificationTimestamp,
            )

            chatsDelegate.invalidate(Unit)

            chatDao.setModificationTimestamp(sid.value, modificationTimestamp)

            chatDao.setNotificationLevel(sid.value, level.toEntity())
        }
    }

    /**
     * Gives one level to every cached chat in the channel with a shared timestamp, then writes all
     * changed sids in two batch DAO calls; if no chat differs, nothing is invalidated or written,
     * and a chat not held in memory is not updated in the database either.
     */
    override fun setChannelNotificationLevel(channelId: String, level: NotificationLevel) {
        awaitChatsInit()

        synchronized(chatsCache) {
            val updatedChannelIds = mutableListOf<String>()
            val modificationTimestamp = System.currentTimeMillis()

            chatsCache.forEach { (sid, conversation) ->
                val sameChannel = conversation.id.channelId == channelId
                val differentLevel = conversation.notificationLevel != level

                if (sameChannel && differentLevel) {
                    Logger.log(DEBUG, TAG, "setChannelNotificationLevel $channelId, ${sid.value}, $level")

                    chatsCache[sid] = conversation.copy(
                        notificationLevel = level,
                        modificationTimestamp = modificationTimestamp,
                    )

                    // Collects sid values, which are what the batch DAO calls receive.
                    updatedChannelIds += sid.value
                }
            }

            updatedChannelIds.runIfNotEmpty {
                chatsDelegate.invalidate(Unit)

                chatDao.setModificationTimestamp(updatedChannelIds, modificationTimestamp)

                chatDao.setNotificationLevel(updatedChannelIds, level.toEntity())
            }
        }
    }

    /**
     * Replaces the cached chat unless it was modified locally within WEBHOOK_DELAY. Example:
     * modified at 1_000 ms and now 10_500 gives 11_000 < 10_500, false, so the entity is skipped
     * in both memory and storage; at 11_001 it is applied. The old cached chat's tour and user
     * tags are passed into the new one.
     */
    override fun insertChat(newEntity: ConversationEntity) {
        awaitChatsInit()

        synchronized(chatsCache) {
            val sid = Sid(newEntity.twilioConversationSid)
            val oldChat = chatsCache[sid]
            val oldTimestamp = oldChat?.modificationTimestamp

            if (oldTimestamp == null || oldTimestamp + WEBHOOK_DELAY < System.currentTimeMillis()) {
                chatsCache[sid] = newEntity.toDomain(
                    oldChat?.tourTags,
                    oldChat?.userTags,
                )

                chatsDelegate.invalidate(Unit)

                chatDao.upsert(listOf(newEntity))
            } else {
                Logger.log(DEBUG, TAG, "Skip insertChat, ${newEntity.twilioConversationSid}")
            }
        }
    }

    /**
     * Only the conversation row and the cached chat are removed; the sid's messages stay in memory
     * and storage.
     */
    override fun deleteConversationById(sid: Sid) {
        awaitChatsInit()

        synchronized(chatsCache) {
            chatsCache.remove(sid)

            chatsDelegate.invalidate(Unit)

            chatDao.deleteBySid(sid.value)
        }
    }

    /**
     * Runs in three passes: sort items into add and remove buckets by type, apply conversation
     * adds and removals to memory, then persist both buckets in separate transactions. A
     * syncVersion of 0 marks a full sync, which also prunes chats the response does not list.
     */
    override fun handleConversationsResponse(response: List<ClientSyncResponse>, syncVersion: Long) {
        awaitChatsInit()

        response.runIfNotEmpty {
            // Filter: action 0 adds or updates a chat, action 1 removes it
            val chatsSyncData = HashMap<SyncType, MutableList<ClientSyncResponse>>()
            val removedSyncData = HashMap<SyncType, MutableList<Long>>()

            it.forEach { item ->
                if (item.action == SyncData.ADD_DATA_ACTION) {
                    // Every add item must carry a type; item.type!! throws on null.
                    val addedItems = chatsSyncData.getOrPut(item.type!!) { mutableListOf() }
                    // Action 0 items are cast safely, so a non-ConversationDto payload is kept as
                    // an add of its own type.
                    val conversationDto = item.data as? ConversationDto
                    // A conversation whose nonGuestParticipantsState is "deleted" goes to the
                    // removals by its id, even though its action is add, and stays out of the add
                    // bucket; without an id it is dropped entirely. Example: an add item with id
                    // 42 marked deleted ends up as 42 in removedSyncData under its type.
                    val markedDeleted = conversationDto?.nonGuestParticipantsState == "deleted"

                    if (markedDeleted) {
                        item.id?.let { id ->
                            removedSyncData.getOrPut(item.type!!) { mutableListOf() } += id
                        }

                        return@forEach
                    }

                    addedItems += item
                }

                if (item.action == SyncData.REMOVE_DATA_ACTION) {
                    // Remove items must carry an id; item.id!! throws on null.
                    removedSyncData.getOrPut(item.type!!) { mutableListOf() } += item.id!!
                }
            }

            // Update memory
            val addedChats = chatsSyncData["twilio_conversation"] ?: emptyList()

            // Same WEBHOOK_DELAY guard as insertChat, checked per chat, but here the new chat
            // replaces the cached one without carrying over any of its fields. The guard covers
            // memory only: saveChatsToStorage still writes every added chat.
            addedChats.forEach { addedChat ->
                (addedChat.data as? ConversationDto)?.toDomain()?.let { newChat ->
                    synchronized(chatsCache) {
                        val currentChat = chatsCache[newChat.id.sid]
                        val currentTimestamp = currentChat?.modificationTimestamp

                        if (currentTimestamp == null || currentTimestamp + WEBHOOK_DELAY < System.currentTimeMillis()) {
                            chatsCache[newChat.id.sid] = newChat
                        } else {
                            Logger.log(DEBUG, TAG, "Skip add to memory, ${newChat.id.sid}")
                        }
                    }
                }
            }

            // Removal matches cached chats by serverId, the numeric id that sync items carry; each
            // match has its notification dismissed, its messages and latest message dropped from
            // memory, its messages deleted from the database, and is removed through the iterator.
            val removedChats = removedSyncData["twilio_conversation"] ?: emptyList()
            // A set, so a channel holding several removed chats is notified once.
            val chatChannelsToNotify = mutableSetOf<String>()

            if (removedChats.isNotEmpty()) {
                synchronized(chatsCache) {
                    val iterator = chatsCache.iterator()

                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val channelId = entry.value.id.channelId
                        val sid = entry.value.id.sid
                        val serverId = entry.value.id.serverId

                        if (serverId in removedChats) {
                            pushDisplayer().dismiss(sid.value)

                            messagesCache.remove(sid)

                            messageDao.deleteBySid(sid.value)

                            latestMessagesCache.remove(sid)

                            chatChannelsToNotify.add(channelId)

                            iterator.remove()
                        }
                    }
                }
            }

            // Update storage
            saveChatsToStorage(chatsSyncData)

            // Storage is written after memory; conversation rows of removed ids are deleted here,
            // while their message rows were already deleted in the loop above.
            removeChatsFromStorage(removedSyncData)

            // On a full sync, drop chats the server no longer returns
            if (syncVersion == 0L) {
                // Ids of this response's added conversations; when there are none, the prune is
                // skipped and an add-free full sync leaves cached chats in place. Example: synced
                // ids {1, 2} and cached serverIds {1, 2, 3} remove chat 3 from memory and pass [3]
                // to deleteByIds. Chats marked deleted are not in this list, so they are pruned
                // too. Pruned chats keep their messages and trigger no channel notification.
                val syncedServerIds = chatsSyncData[CONVERSATION]?.mapNotNull { it.id }

                if (!syncedServerIds.isNullOrEmpty()) {
                    synchronized(chatsCache) {
                        val iterator = chatsCache.iterator()

                        val missingIds = mutableListOf<Long>()

                        while (iterator.hasNext()) {
                            val entry = iterator.next()
                            val found = syncedServerIds.contains(entry.value.id.serverId)

                            if (!found) {
                                Logger.log(DEBUG, TAG, "Clean up chat from memory ${entry.value.id}")

                                missingIds += entry.value.id.serverId

                                iterator.remove()
                            }
                        }

                        // Called even when missingIds is empty.
                        chatDao.deleteByIds(missingIds)
                    }
                }
            }

            val addedNulls = chatsSyncData[CONVERSATION].isNullOrEmpty()
            val removedNull = removedSyncData[CONVERSATION].isNullOrEmpty()

            // The chat list is invalidated once for all memory changes, whenever conversations
            // were added or removed or the sync was full.
            if (!addedNulls || !removedNull || syncVersion == 0L) {
                chatsDelegate.invalidate(Unit)
            }

            // Listeners run on the calling thread after every synchronized block has ended.
            chatChannelsToNotify.forEach {
                notifyChannelDeleted(it)
            }
        }
    }

    /**
     * The same listener added twice is called twice.
     */
    override fun addOnChannelDeletedListener(listener: ChatCache.OnChannelDeletedListener) {
        onChannelDeletedListeners.add(listener)
    }

    /**
     * Templates, topics and languages are replaced in one transaction; nothing is held in memory.
     */
    override fun replaceMessageTemplates(templates: MessageTemplates) {
        chatDb.runInTransaction {
            messageTemplatesDao.replaceTemplates(templates.values.map {
                it.toEntity()
            })

            messageTemplateTopicsDao.replaceTopics(templates.topics.map {
                it.toEntity()
            })

            messageTemplateLanguagesDao.replaceLanguages(templates.languages.map {
                it.toEntity()
            })
        }
    }

    override fun getMessageTemplates(): MessageTemplates? {
        // An empty template table returns null even when topics or languages are still stored.
        val templates = messageTemplatesDao.getTemplates().ifEmpty { return null }
        val topics = messageTemplateTopicsDao.getTopics()
        val languages = messageTemplateLanguagesDao.getLanguages()

        return MessageTemplates(
            values = templates.map(MessageTemplateEntity::toDomain),
            topics = topics.map(MessageTemplateTopicEntity::toDomain),
            languages = languages.map(MessageTemplateLanguageEntity::toDomain),
        )
    }

    /**
     * Clears memory before storage without waiting on any delegate or taking messagesCacheLock;
     * only the chat map and its delegate are cleared together under the chatsCache monitor.
     */
    override fun clearUserData() {
        participantsCache.clear()
        participantsDelegate.clear()
        participantsDelegate.clear()

        typingParticipantsCache.clear()
        typingParticipantDelegate.clear()

        messagesCache.clear()
        messagesDelegate.clear()

        latestMessagesCache.clear()
        latestMessagesDelegate.clear()

        synchronized(chatsCache) {
            chatsCache.clear()
            chatsDelegate.clear()
        }

        // All ten DAOs are emptied in one transaction, so a failure leaves the database as it was.
        chatDb.runInTransaction {
            chatDb.conversationDao().deleteAll()

            chatDb.messageDao().deleteAll()

            chatDb.mediaDao().deleteAll()

            chatDb.participantsDao().deleteAll()

            chatDb.participantRolesDao().deleteAll()

            chatDb.participantLastMessageDao().deleteAll()

            chatDb.tourTagsDao().deleteAll()

            messageTemplatesDao.deleteAll()

            messageTemplateTopicsDao.deleteAll()

            messageTemplateLanguagesDao.deleteAll()
        }
    }

    /**
     * Deletes conversation rows by server id in one transaction; other types and empty lists are
     * ignored.
     */
    private fun removeChatsFromStorage(syncData: Map<SyncType, List<Long>>) {
        chatDb.runInTransaction {
            syncData[CONVERSATION]?.let { ids ->
                val dao = chatDb.conversationDao()

                ids.runIfNotEmpty {
                    dao.deleteByIds(it)
                }
            }
        }
    }

    /**
     * Turns each conversation DTO into an entity tagged with its item's version and collects tour
     * and user tags with their join rows, then writes everything in one transaction.
     */
    private fun saveChatsToStorage(syncData: Map<SyncType, List<ClientSyncResponse>>) {
        val chats = syncData[CONVERSATION]
        val chatEntities = chats
            ?.mapNotNull {
                if (it.data is ConversationDto) it.data.toEntity(it.version)
                else null
            }
            .orEmpty()

        val chatDtos = chats?.mapNotNull { it.data as? ConversationDto }.orEmpty()

        // Example: two chats with tags [a, b] and [b] give three tag entities and three joins,
        // with b among the entities twice.
        val tourTagEntities = chatDtos.flatMap { dto -> dto.tourTags.orEmpty().map { it.toEntity() } }
        val tourTagJoins = chatDtos.flatMap { dto ->
            dto.tourTags.orEmpty().map {
                it.toTourJoin(dto.twilioConversationSid)
            }
        }

        val userTagEntities = chatDtos.flatMap { dto -> dto.userTags.orEmpty().map { it.toEntity() } }
        val userTagJoins = chatDtos.flatMap { dto ->
            dto.userTags.orEmpty().map {
                it.toUserJoin(dto.twilioConversationSid)
            }
        }

        chatDb.runInTransaction {
            val conversationDao = chatDb.conversationDao()

            chatEntities.runIfNotEmpty {
                conversationDao.upsert(it)
            }

            // Tour and user tag entities are both inserted through tourTagsDao.
            val dao = chatDb.tourTagsDao()

            tourTagEntities.runIfNotEmpty {
                dao.insert(it)
            }

            userTagEntities.runIfNotEmpty {
                dao.insert(it)
            }

            // Joins of every saved conversation are deleted before the new ones are inserted, so a
            // chat whose tags the server removed ends with no joins rather than old ones.
            dao.deleteTourJoinsByIds(chatEntities.map { it.twilioConversationSid })
            dao.deleteUserJoinsByIds(chatEntities.map { it.twilioConversationSid })

            tourTagJoins.runIfNotEmpty {
                dao.insertTourJoins(it)
            }

            userTagJoins.runIfNotEmpty {
                dao.insertUserJoins(it)
            }
        }
    }

    /**
     * Merges rather than replaces the per-conversation data: the old participant's role and
     * last-read maps are copied, mapRoles and mapLastReadMessages put the given value under sid in
     * the copy, and entries for other conversations survive. Example: roles {A: r1} updated for
     * sid B with r2 give {A: r1, B: r2}.
     */
    private fun addParticipantsToMemory(sid: Sid, dtos: List<ParticipantDto>) {
        val userIdentity = authStorage.twilioIdentity

        dtos.forEach { dto ->
            val oldParticipant = participantsCache[dto.id]

            val oldRoles = oldParticipant?.roles?.toMutableMap() ?: mutableMapOf()
            val oldLastReadMessages = oldParticipant?.lastReadMessages?.toMutableMap() ?: mutableMapOf()

            val updatedParticipant = dto.toDomain(
                currentUserIdentity = userIdentity,
                mapRoles = { oldRoles[sid] = it; oldRoles },
                mapLastReadMessages = { oldLastReadMessages[sid] = it; oldLastReadMessages },
            )

            // A DTO that maps to null leaves the cached participant unchanged.
            updatedParticipant?.let {
                participantsCache.putSafe(dto.id, it)
            }
        }
    }

    /**
     * Null mappings are dropped per table, so one DTO can produce a row in one table but not
     * another; all four inserts commit together.
     */
    private fun addParticipantsToStorage(sid: Sid, dtos: List<ParticipantDto>) {

        val participants = dtos.mapNotNull { it.toEntity() }
        val participantRoles = dtos.mapNotNull { it.toRoleEntity(sid) }
        val participantLastReadMessages = dtos.mapNotNull { it.toLastMessageEntity(sid) }
        val participantJoins = dtos.mapNotNull { it.toJoin(sid) }

        chatDb.runInTransaction {
            participantsDao.insert(participants)
            participantRolesDao.insert(participantRoles)
            participantLastReadMessagesDao.insert(participantLastReadMessages)
            participantsDao.insertJoins(participantJoins)
        }
    }

    /**
     * Runs under the write lock that addNewMessage holds.
     */
    private fun addNewMessageToMemory(
        sid: Sid, currentUserIdentity: String, message: TwilioMessage, updateUnreadCount: Boolean,
    ) {
        val cachedMessages = messagesCache.getOrPut(sid) { ConcurrentHashMap() }
        // The newest cached message is taken before the insert; comparing it with the resulting
        // latest decides whether this message changed the conversation.
        val oldLatestMessage = cachedMessages.values.maxByOrNull { message -> message.createdDate }
        val newMessage = message.toDomain(currentUserIdentity, jsonConverter)

        // Removes any cached entry whose key equals the message's uuid before storing the message
        // under its id.
        newMessage.uuid?.let {
            cachedMessages.remove(it)
        }

        cachedMessages[newMessage.id] = newMessage

        val newLatestMessage = latestMessagesCache[sid].compareAndReturnLatest(newMessage)

        latestMessagesCache.putSafe(sid, newLatestMessage)

        // Add unread count
        if (updateUnreadCount) {
            synchronized(chatsCache) {
                val chat = chatsCache[sid]
                // Unread count and last-message fields change only when the resulting latest
                // differs, by data-class equality, from the newest message cached before; an
                // identical message delivered again while it is already latest adds nothing.
                val newMessageExists = newLatestMessage != oldLatestMessage

                if (chat != null && newMessageExists) {
                    val unreadCount = chat.unreadCount + 1

                    Logger.log(DEBUG, TAG, "addNewMessageToMemory ${chat.channelName}, new unread count $unreadCount")

                    chatsCache[sid] = chat.copy(
                        lastMessageDateTime = newLatestMessage.createdDate,
                        lastMessageText = newLatestMessage.text,
                        unreadCount = unreadCount,
                    )
                }
            }
        }
    }

    /**
     * Same steps against the database in one transaction, reading the chat row instead of the
     * cached chat.
     */
    private fun addNewMessageToStorage(
        sid: Sid, currentUserIdentity: String, message: TwilioMessage, updateUnreadCount: Boolean,
    ) {
        chatDb.runInTransaction {
            // Get last message
            val oldLatestMessage = messageDao.getLastMessage(sid.value)

            // Store message
            message.getUuid()?.let {
                // Rows are deleted by uuid and by sid before the insert, so neither a pending row
                // nor an earlier copy of this message remains next to the new row.
                messageDao.deleteByUuid(it)
                mediaDao.deleteByMessageId(it)
            }

            messageDao.deleteById(message.sid)
            mediaDao.deleteByMessageId(message.sid)

            messageDao.insert(message.toEntity(currentUserIdentity))

            // Media rows are keyed to the message sid, and the same two nulls are passed for every
            // attached item.
            val mediaEntities = message.attachedMedia.map { it.toEntity(message.sid, null, null) }

            mediaDao.insert(mediaEntities)

            // Add unread count
            if (updateUnreadCount) {
                val chat = chatDao.get(sid.value)

                if (chat != null) {
                    // The newest row is read again after the insert and compared with the one read
                    // before, so the counter moves only when the last message row changed.
                    val newLatestMessage = messageDao.getLastMessage(sid.value)
                    val newMessageExists = newLatestMessage != oldLatestMessage

                    if (newMessageExists) {
                        val unreadCount = chat.unreadMessageCount + 1

                        Logger.log(DEBUG, TAG, "addNewMessageToStorage ${chat.name}, new unread count $unreadCount")

                        val newChat = chat.copy(
                            unreadMessageCount = unreadCount,
                            lastMessageDateTime = newLatestMessage?.entity?.createdDate,
                            lastMessageText = newLatestMessage?.entity?.text,
                        )

                        chatDao.update(newChat)
                    }
                }
            }
        }
    }

    /**
     * Starts from the newest cached message and folds every message of the batch into
     * newLatestMessage with compareAndReturnLatest; runs under the write lock held by addMessages.
     */
    private fun addMessagesToMemory(sid: Sid, currentUserIdentity: String, messages: List<TwilioMessage>, updateMessageInfo: Boolean) {
        val cachedMessages = messagesCache.getOrPut(sid) { ConcurrentHashMap() }
        val oldLatestMessage = cachedMessages.values.maxByOrNull { message -> message.createdDate }

        var newLatestMessage = oldLatestMessage

        messages.forEach {
            val domainMessage = it.toDomain(currentUserIdentity, jsonConverter)

            cachedMessages[domainMessage.id] = domainMessage

            newLatestMessage = newLatestMessage.compareAndReturnLatest(domainMessage)
        }

        // newLatestMessage is null only when nothing was cached and the batch is empty; putSafe
        // then skips the write.
        latestMessagesCache.putSafe(sid, newLatestMessage)

        // Add unread count
        if (messages.isNotEmpty() && updateMessageInfo) {
            synchronized(chatsCache) {
                val chat = chatsCache[sid]
                val newMessageExists = newLatestMessage != oldLatestMessage

                if (chat != null && newMessageExists) {
                    // The count grows by the whole batch size, not by the number of messages newer
                    // than the old latest. Example: unread 2 and a batch of 3 where only one is
                    // newer gives 5.
                    val unreadCount = chat.unreadCount + messages.size

                    Logger.log(
                        DEBUG,
                        TAG,
                        "addMessagesToMemory ${chat.channelName}, ${chat.subjectFriendlyName}, new unread count $unreadCount",
                    )

                    chatsCache[sid] = chat.copy(
                        lastMessageDateTime = newLatestMessage?.createdDate,
                        lastMessageText = newLatestMessage?.text,
                        unreadCount = unreadCount,
                    )
                }
            }
        }
    }

    /**
     * Batch counterpart of addNewMessageToStorage; no rows are deleted by uuid or sid before the
     * insert.
     */
    private fun addMessagesToStorage(sid: Sid, currentUserIdentity: String, messages: List<TwilioMessage>, updateMessageInfo: Boolean) {
        chatDb.runInTransaction {
            // Get last message
            val oldLatestMessage = messageDao.getLastMessage(sid.value)

            // Store messages
            val messageEntities = messages.map { it.toEntity(currentUserIdentity) }
            val mediaEntities = messages.map { message ->
                message.attachedMedia.map { it.toEntity(message.sid, null, null) }
            }.flatten()

            messageDao.insert(messageEntities)

            mediaDao.insert(mediaEntities)

            // Add unread count
            if (messages.isNotEmpty() && updateMessageInfo) {
                val chat = chatDao.get(sid.value)

                if (chat != null) {
                    val newLatestMessage = messageDao.getLastMessage(chat.twilioConversationSid)
                    val newMessageExists = newLatestMessage != oldLatestMessage

                    if (newMessageExists) {
                        // As in memory, the whole batch size is added once the last message row
                        // has changed.
                        val unreadCount = chat.unreadMessageCount + messages.size

                        Logger.log(
                            DEBUG,
                            TAG,
                            "addMessagesToStorage ${chat.defaultChannelName}, ${chat.name}, new unread count $unreadCount",
                        )

                        val newChat = chat.copy(
                            unreadMessageCount = unreadCount,
                            lastMessageDateTime = newLatestMessage?.entity?.createdDate,
                            lastMessageText = newLatestMessage?.entity?.text,
                        )

                        chatDao.update(newChat)
                    }
                }
            }
        }
    }

    /**
     * An exception thrown by one listener stops the remaining ones and reaches the caller of
     * handleConversationsResponse.
     */
    private fun notifyChannelDeleted(id: String) {
        for (listener in onChannelDeletedListeners) {
            listener.onChannelDeleted(id)
        }
    }

    /**
     * The receiver wins ties. Example: cached at 100 against new at 100 keeps the cached one, new
     * at 101 replaces it, and a null receiver always yields the argument.
     */
    private fun Message?.compareAndReturnLatest(message: Message): Message {
        return if (this == null) {
            message
        } else {
            if (createdDate < message.createdDate) message else this
        }
    }

    /**
     * Inline, and the block receives the list itself, which callers use as it.
     */
    private inline fun <T> List<T>.runIfNotEmpty(block: (List<T>) -> Unit) {
        if (isNotEmpty()) {
            block(this)
        }
    }

    /**
     * Skips the write when key or value is null, since ConcurrentHashMap rejects null keys and
     * values.
     */
    private fun <K, V> ConcurrentHashMap<K, V>.putSafe(key: K?, value: V?) {
        if (key != null && value != null) {
            this[key] = value
        }
    }

    private suspend fun <A, B, R> awaitAll(
        a: Deferred<A>,
        b: Deferred<B>,
        mapper: (A, B) -> R,
    ): R {
        return mapper(a.await(), b.await())
    }

    /**
     * Awaits a, then b, then c, so a failure in an earlier deferred is thrown before later ones
     * are awaited, and passes the three results to mapper.
     */
    internal suspend fun <A, B, C, R> awaitAll(
        a: Deferred<A>,
        b: Deferred<B>,
        c: Deferred<C>,
        mapper: (A, B, C) -> R,
    ): R {
        return mapper(a.await(), b.await(), c.await())
    }

    private companion object {
        /**
         * Tag for every log line written by this cache.
         */
        const val TAG = "ChatCache"
    }
}
