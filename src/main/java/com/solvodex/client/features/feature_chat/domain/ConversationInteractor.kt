/*
 * Declares the contract the chat feature uses to read and change conversations, channels,
 * messages, participants and connection state. Most reads come back as coroutine Flows wrapped in
 * Data, while client-level streams and the media URL use RxJava Observable and Single. One-shot
 * actions are either suspend functions or plain functions that return nothing.
 */
package com.solvodex.client.features.feature_chat.domain

import android.net.Uri

import com.solvodex.client.base.Data
import com.solvodex.client.base.Optional
import com.solvodex.client.features.feature_chat.domain.model.Channel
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
import com.solvodex.client.v2.domain.model.UserRole

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

interface ConversationInteractor {

    /**
     * The media is addressed by conversation, message index and media id together, and the URL
     * arrives asynchronously through the Single.
     */
    fun getMediaUrl(conversationSid: Sid, messageIndex: Long, mediaSid: String): Single<String>

    /**
     * Returns a plain Long rather than a stream, so callers read the observer count once per call;
     * add and remove below take the same conversation Sid.
     */
    fun getConversationObserversCount(conversationSid: Sid): Long

    fun addConversationObserver(conversationSid: Sid)

    fun removeConversationObserver(conversationSid: Sid)

    fun observeThread(threadSid: Sid): Flow<Data<Conversation>>
    fun observeMessages(threadSid: Sid): Flow<Data<List<MessagesGroup>>>

    fun observeMessageTemplates(): Flow<Data<MessageTemplates>>
    /**
     * Overloads the parameterless observeParticipants below, narrowing the participant list to one
     * conversation Sid.
     */
    fun observeParticipants(sid: Sid): Flow<Data<List<Participant>>>

    fun observeParticipants(): Flow<Data<List<Participant>>>

    fun observeMessage(threadSid: Sid, messageIndex: Long): Flow<Data<Message>>

    fun observeChannels(): Flow<Data<List<Channel>>>

    fun observeThreads(userRole: UserRole, channelId: Conversation.Id): Flow<Data<Channel>>

    fun observeConnectionPerClientState(): Observable<ConnectionState>
    fun observeSyncAfterPushProgress(): Observable<Boolean>

    /**
     * Takes the caller's own updating and reactivating Boolean streams as inputs and returns a
     * ConnectionState stream for one conversation.
     */
    fun observeConnectionPerConversationState(
        updating: Observable<Boolean>,
        reactivating: Observable<Boolean>
    ): Observable<ConnectionState>

    fun fetchParticipants(id: Conversation.Id)

    fun observeCurrentChannelDeleted(): Observable<String>

    /**
     * Neither sendMessage nor sendAttachments suspends or returns a value, so outcomes can only be
     * seen through the observe methods.
     */
    fun sendMessage(sid: Sid, text: String)

    fun sendAttachments(sid: Sid, uris: List<Uri>)

    /**
     * Returns null when no chain is available for the Sid.
     */
    suspend fun getConversationsChain(sid: Sid): ConversationsChain?

    fun resendMessage(sid: Sid, messageId: String)

    /**
     * The id is nullable, so a null current channel is accepted.
     */
    fun setCurrentChannel(id: String?)

    suspend fun changeChannelNotificationLevel(channelId: String, level: NotificationLevel)

    suspend fun changeNotificationLevel(id: Conversation.Id, level: NotificationLevel)

    suspend fun deleteConversationById(sid: Sid)

    suspend fun getConversationBySid(sid: Sid): Conversation?

    suspend fun getConversationByUniqueName(uniqueName: String): Conversation?

    suspend fun checkConversationExists(id: Long): Boolean

    suspend fun loadMessagesBefore(sid: Sid)
    suspend fun loadMessagesLatest(sid: Sid)

    suspend fun setTyping(sid: Sid)

    suspend fun addOrRemoveReaction(message: Message, reaction: MessageReaction)

    suspend fun syncSingleConversation(id: Long)

    suspend fun markAllMessagesRead(sid: Sid)
    suspend fun markAllMessagesUnRead(sid: Sid)

    suspend fun isChatAvailable(): Boolean

    suspend fun activateConversation(sid: Sid)
    suspend fun syncMessages()

    fun observeTypingParticipants(sid: Sid): Flow<Data<Set<String>>>

    fun observeParticipantById(sid: Sid, participantId: Long): Flow<Data<Participant>>
    suspend fun init()
    suspend fun dispose()

    /**
     * The topic id is wrapped in Optional inside Data, and updateLatestMessageTemplateTopic
     * accepts a nullable id to match.
     */
    fun observeLatestMessageTemplateTopic():  Flow<Data<Optional<Long>>>
    suspend fun updateLatestMessageTemplateTopic(topicId: Long?)
    suspend fun getGuestSupportThread(id: Conversation.Id): Conversation?
}
