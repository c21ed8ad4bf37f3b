/*
 * Declares the chat data contract as long-lived streams, one-shot suspend calls and plain commands
 * over conversations, messages, participants and message templates. Client state, sync state and
 * current-channel deletion come as RxJava Observables. Content streams are Kotlin Flows that wrap
 * each value in Data. A conversation is addressed by several keys: a Sid, a Conversation.Id, a
 * channel id as String or Long, or a unique name. Callers must use the key each method asks for.
 */
package com.solvodex.client.features.feature_chat.domain

import android.net.Uri

import com.solvodex.client.base.Data
import com.solvodex.client.base.Optional
import com.solvodex.client.features.feature_chat.domain.model.Author
import com.solvodex.client.features.feature_chat.domain.model.ClientState
import com.solvodex.client.features.feature_chat.domain.model.ClientSyncState
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessageReaction
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplates
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.Sid

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow

interface ConversationRepository {
    /**
     * init and dispose are the only lifecycle pair here. dispose suspends, so it must be called
     * from a coroutine, while init does not need one.
     */
    fun init()
    suspend fun dispose()

    /**
     * The id parameter is nullable, so null is a valid argument at the type level.
     */
    fun setCurrentChannel(currentConversationId: String?)
    fun observeCurrentChannelDeleted(): Observable<String>

    fun observeClientState(): Observable<ClientState>
    fun observeClientSyncState(): Observable<ClientSyncState>

    fun observeMessageTemplates(): Flow<Data<MessageTemplates>>
    fun observeChats(): Flow<Data<List<Conversation>>>
    fun observeLastMessages(): Flow<Data<Map<Sid, Message>>>
    fun sendAttachments(sid: Sid, attachments: List<Uri>)
    fun observeChat(conversationSid: Sid): Flow<Data<Conversation>>
    fun observeMessages(conversationSid: Sid): Flow<Data<List<Message>>>
    fun observeParticipants(): Flow<Data<List<Participant>>>
    fun observeTypingParticipants(conversationSid: Sid): Flow<Data<Set<String>>>
    fun fetchParticipants(conversationId: Conversation.Id)

    suspend fun getChats(): List<Conversation>
    fun sendMessage(sid: Sid, body: String)
    fun resendMessage(conversationSid: Sid, messageId: String)
    /**
     * Adding, removing and counting conversation observers share the same Sid key, and the count
     * comes back as a Long.
     */
    fun addConversationObserver(conversationSid: Sid)
    fun getConversationObserversCount(conversationSid: Sid): Long
    suspend fun getConversationBySid(sid: Sid): Conversation?
    suspend fun getConversationByUniqueName(uniqueName: String): Conversation?
    suspend fun loadMessagesBefore(sid: Sid)
    suspend fun markAllMessagesUnRead(sid: Sid)
    suspend fun markAllMessagesRead(sid: Sid)
    suspend fun getCurrentUserIdentity(): String
    suspend fun deleteConversationById(sid: Sid)
    suspend fun setTyping(sid: Sid)
    fun removeConversationObserver(conversationSid: Sid)
    suspend fun setChannelNotificationLevel(channelId: String, notificationLevel: NotificationLevel)
    suspend fun setNotificationLevel(conversationId: Conversation.Id, level: NotificationLevel)
    /**
     * Reactions for one message are passed as a map from each Author to that author's reaction
     * list. The message is picked by its Long index within the conversation.
     */
    suspend fun updateReactions(sid: Sid, messageIndex: Long, reactionsMap: Map<Author, List<MessageReaction>>)
    suspend fun syncMessages()
    suspend fun loadMessagesLatest(sid: Sid)
    suspend fun activateConversation(sid: Sid)
    suspend fun getMediaUrl(conversationSid: Sid, messageIndex: Long, mediaSid: String) : String?
    suspend fun isConversationExists(channelId: Long): Boolean

    /**
     * The setter accepts a nullable topic id, while the observed value wraps it in Optional inside
     * Data. Readers therefore get an explicit absent case instead of a null.
     */
    fun observeLatestMessageTemplateTopic(): Flow<Data<Optional<Long>>>
    suspend fun updateLatestMessageTemplateTopic(topicId: Long?)
}
