/*
 * Handles a Twilio conversation update by reattaching the repository listener and, for most update
 * reasons, refreshing the cached chat from the stored row.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.logger.Logger
import com.twilio.conversations.Conversation

internal suspend fun ConversationRepositoryImpl.handleConversationUpdated(
    conversation: Conversation,
    reason: Conversation.UpdateReason,
) {
    // Removing before adding keeps repeated updates from stacking listeners.
    conversation.removeListener(conversationListener)
    conversation.addListener(conversationListener)

    when (reason) {
        // Last-message and last-read-index changes leave the cache untouched.
        Conversation.UpdateReason.LAST_MESSAGE,
        Conversation.UpdateReason.LAST_READ_MESSAGE_INDEX,
        -> Unit

        else -> {
            // Nothing is cached when no stored row exists for this sid.
            conversationDao.get(conversation.sid)?.let { conversation.toEntity(it) }?.let {
                Logger.log(
                    Logger.Priority.DEBUG,
                    "ConversationRepository",
                    "onConversationUpdated: ${conversation.sid}, $reason"
                )
                chatCache.insertChat(it)
            }
        }
    }
}
