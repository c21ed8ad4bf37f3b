/*
 * State reducer that returns a copy of the domain state with threadConversation replaced by the
 * captured data; the input state stays unchanged.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract.DomainState

internal class UpdateConversationState(
    private val data: Data<Conversation>
) : Function1<DomainState, DomainState> {

    override fun invoke(domainState: DomainState) =
        domainState.copy(
            threadConversation = data
        )
}
