/*
 * Finds a conversation's last message by its sid in the loaded map. It returns null when the Data
 * has no content yet or the sid has no entry.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.Sid

internal class ConversationInteractorImplObserveGuestThreadsMessageLookup(private val messages: Data<Map<Sid, Message>>) : (Conversation) -> Message? {
    override fun invoke(conversation: Conversation): Message? {
        return messages.content?.get(conversation.id.sid)
    }
}
