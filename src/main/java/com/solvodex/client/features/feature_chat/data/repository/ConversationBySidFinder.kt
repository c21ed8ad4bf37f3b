/*
 * Returns the first conversation whose id.sid equals the stored string wrapped in Sid, or null
 * when the list is empty or nothing matches.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Sid

private class ConversationBySidFinder(private val sid: String) :
    (List<Conversation>) -> Conversation? {
    override fun invoke(conversations: List<Conversation>) =
        conversations.find { it.id.sid == Sid(sid) }
}
