/*
 * Wraps the contract's Mapper as a plain function, so domain state can become UI state wherever a
 * function is expected; all the work is done by mapState.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract.DomainState
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract.Mapper
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract.UiState

internal class DomainStateMapper(
    private val mapper: Mapper,
) : (DomainState) -> UiState {
    override operator fun invoke(domainState: DomainState): UiState =
        mapper.mapState(domainState)
}
