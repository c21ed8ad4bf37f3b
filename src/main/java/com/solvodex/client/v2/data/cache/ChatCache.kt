/*
 * Declares the local chat store: sync responses, Twilio messages, participant DTOs and entities
 * are written in through the handle, add, insert and update calls, and readers observe Flow
 * streams of conversations, messages, participants and typing identities wrapped in Data.
 * Conversations are addressed by Sid, and a separate channel id is used for notification levels.
 * Deletion listeners are registered through addOnChannelDeletedListener.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.data.model.dto.ParticipantDto
import com.solvodex.client.features.feature_chat.data.model.entity.ConversationEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MediaEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MessageEntity
import com.solvodex.client.features.feature_chat.data.model.relation.MessageRelation
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplates
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.SentStatus
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.twilio.conversations.Message
import kotlinx.coroutines.flow.Flow

interface ChatCache {

    /**
     * The sync version is passed alongside the whole batch of responses, not per response.
     */
    fun handleConversationsResponse(response: List<ClientSyncResponse>, syncVersion: Long)

    fun getMessageTemplates(): MessageTemplates?

    fun replaceMessageTemplates(templates: MessageTemplates)

    fun observeChats(): Flow<Data<List<Conversation>>>

    fun observeMessages(sid: Sid): Flow<Data<List<com.solvodex.client.features.feature_chat.domain.model.Message>>>

    /**
     * The result is a Map keyed by Sid, so at most one message is emitted per conversation.
     */
    fun observeLatestMessages(): Flow<Data<Map<Sid, com.solvodex.client.features.feature_chat.domain.model.Message>>>

    fun observeParticipants(): Flow<Data<List<Participant>>>

    /**
     * The emitted Set holds each typing identity at most once for the given conversation.
     */
    fun observeTypingParticipants(sid: Sid): Flow<Data<Set<String>>>

    /**
     * The result is nullable, so callers must handle a message id that matches nothing.
     */
    fun getByUuid(messageId: String): MessageRelation?

    fun getChannelIdBySid(sid: Sid): String?

    fun deleteConversationById(sid: Sid)

    fun deleteById(sid: Sid, id: String)

    fun addTypingParticipant(sid: Sid, identity: String)

    fun clearTypingParticipants(sid: Sid)

    fun removeTypingParticipant(sid: Sid, identity: String)

    fun setStatus(sid: Sid, state: Conversation.State)

    fun setNotificationLevel(sid: Sid, level: NotificationLevel)

    fun setUnreadCount(sid: Sid, unreadCount: Long)

    fun setSentStatus(sid: Sid, id: String, status: SentStatus)

    /**
     * Targets a conversation by channel id rather than Sid; getChannelIdBySid returns that id for
     * a Sid, or null.
     */
    fun setChannelNotificationLevel(channelId: String, level: NotificationLevel)

    /**
     * Java callers must catch or declare InterruptedException.
     */
    @Throws(InterruptedException::class)
    fun addParticipants(sid: Sid, dtos: List<ParticipantDto>)

    /**
     * Takes ready-built entities, unlike addNewMessage and addMessages, which take Twilio Message
     * objects.
     */
    fun insert(sid: Sid, entity: MessageEntity, mediaEntities: List<MediaEntity>)

    fun update(sid: Sid, entity: MessageEntity)

    fun addOnChannelDeletedListener(listener: OnChannelDeletedListener)

    fun addNewMessage(sid: Sid, currentUserIdentity: String, message: Message, updateUnreadCount: Boolean = false)

    /**
     * Batch form of addNewMessage; updateMessageInfo is false when omitted.
     */
    fun addMessages(sid: Sid, currentUserIdentity: String, messages: List<Message>, updateMessageInfo: Boolean = false)

    fun insertChat(newEntity: ConversationEntity)

    fun clearUserData()

    /**
     * The deleted channel is reported by its String id, not by Sid.
     */
    interface OnChannelDeletedListener {
        fun onChannelDeleted(id: String)
    }
}
