/*
 * Acts as a state reducer that replaces only the connection state in the chat conversation domain
 * state; copy keeps every other field as it was.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.features.feature_chat.domain.model.ConnectionState

internal class ConnectionStateUpdate(
    private val state: ConnectionState,
) : (
    ChatConversationScreenContract.DomainState,
) -> ChatConversationScreenContract.DomainState {
    override operator fun invoke(
        conversationState: ChatConversationScreenContract.DomainState,
    ): ChatConversationScreenContract.DomainState =
        conversationState.copy(
            connectionState = state,
        )
}
