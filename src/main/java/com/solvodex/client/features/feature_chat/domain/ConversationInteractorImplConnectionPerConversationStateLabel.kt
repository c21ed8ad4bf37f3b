/*
 * Formats a ConnectionState as text with a "Conversation state: " prefix, using the state's
 * toString.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.ConnectionState

private object ConversationInteractorImplConnectionPerConversationStateLabel : (ConnectionState) -> String {
    override fun invoke(state: ConnectionState): String {
        return "Conversation state: $state"
    }
}
