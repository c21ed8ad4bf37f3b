package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.logger.Logger
import com.twilio.conversations.Conversation

internal suspend fun ConversationRepositoryImpl.handleConversationAdded(conversation: Conversation) {
    // The listener is attached even when no stored row exists, so later updates are still
    // observed. It is removed first so a conversation added again holds it only once.
    conversation.removeListener(conversationListener)
    conversation.addListener(conversationListener)
    // Only conversations already known to the DAO are cached; unknown sids are skipped.
    conversationDao.get(conversation.sid)?.let { conversation.toEntity(it) }?.let {
        Logger.log(Logger.Priority.DEBUG, "ConversationRepository", "onConversationAdded: ${conversation.sid}")
        chatCache.insertChat(it)
    }
}
