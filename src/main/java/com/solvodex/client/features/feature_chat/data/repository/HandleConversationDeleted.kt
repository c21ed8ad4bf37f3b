/*
 * Handles a deleted Twilio conversation by looking up its channel id in the chat cache by sid and
 * passing it to onChannelDeleted.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.logger.Logger
import com.twilio.conversations.Conversation

internal suspend fun ConversationRepositoryImpl.handleConversationDeleted(conversation: Conversation) {
    when (val channelId = chatCache.getChannelIdBySid(Sid(conversation.sid))) {
        // An unknown sid is only logged, and nothing is deleted.
        null -> Logger.log(
            Logger.Priority.DEBUG,
            "ConversationRepository",
            "onConversationDeleted: channel id not found"
        )
        else -> onChannelDeleted(channelId)
    }
}
