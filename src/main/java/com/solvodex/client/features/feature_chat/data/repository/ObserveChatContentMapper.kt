package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.v2.data.mapper.toDomain

/**
 * Maps the Twilio conversation of one sid to the domain conversation, without tags.
 */
internal class ObserveChatContentMapper(private val sid: String) :
    (com.twilio.conversations.Conversation) -> Conversation {
    /**
     * A null from toEntity throws IllegalArgumentException naming the sid, so such a conversation
     * fails the mapping instead of being skipped.
     */
    override fun invoke(conversation: com.twilio.conversations.Conversation): Conversation =
        requireNotNull(conversation.toEntity(null)) { "Conversation $sid has no unique name" }
            .toDomain(tourTags = null, userTags = null)
}
