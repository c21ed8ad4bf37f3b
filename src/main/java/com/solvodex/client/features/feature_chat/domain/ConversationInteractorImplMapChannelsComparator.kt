/*
 * Orders conversations by the value lastMessageTime returns for each, given that conversation's
 * message looked up by sid.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.Sid

// Orders conversations by their last message time, newest first.
private class ConversationInteractorImplMapChannelsComparator(
    private val messages: Map<Sid, Message>,
) : Comparator<Conversation> {
    override fun compare(chat1: Conversation, chat2: Conversation): Int {
        // The arguments are swapped, chat2 before chat1, to get descending order; since
        // compareValues puts null below any value, a conversation whose time is null sorts after
        // those with a time.
        return compareValues(
            chat2.lastMessageTime(messages[chat2.id.sid]),
            chat1.lastMessageTime(messages[chat1.id.sid]),
        )
    }
}
