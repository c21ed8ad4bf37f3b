/*
 * Formats a connection state as a labelled string built from the state's toString.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.features.feature_chat.domain.model.ConnectionState

object ConversationStateText : (ConnectionState) -> String {
    override fun invoke(state: ConnectionState): String = "Conversation state: $state"
}
