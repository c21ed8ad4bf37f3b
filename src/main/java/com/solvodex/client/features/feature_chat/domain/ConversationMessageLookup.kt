/*
 * Looks up a conversation's last message by its sid in a Data-wrapped map. It returns null when
 * the map content is null or the sid has no entry.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.Sid

internal class ConversationMessageLookup(
    private val messages: Data<Map<Sid, Message>>
) : Function1<Conversation, Message?> {
    override fun invoke(conversation: Conversation) =
        messages.content?.get(conversation.id.sid)
}
