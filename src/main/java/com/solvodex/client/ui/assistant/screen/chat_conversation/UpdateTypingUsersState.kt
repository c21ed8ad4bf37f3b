/*
 * State reducer that copies the domain state with typing set to the captured set of typing-user
 * strings.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Data
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract.DomainState

internal class UpdateTypingUsersState(
    data: Data<Set<String>>
) : Function1<DomainState, DomainState> {

    private val data = data

    override fun invoke(domainState: DomainState): DomainState =
        domainState.copy(
            typing = data
        )
}
