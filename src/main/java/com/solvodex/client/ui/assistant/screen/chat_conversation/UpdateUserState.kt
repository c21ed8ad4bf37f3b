/*
 * State reducer that returns a copy of the domain state with its user field set to the captured
 * data.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Data
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract.DomainState
import com.solvodex.client.v2.domain.model.User

internal class UpdateUserState(private val data: Data<User>) :
    Function1<DomainState, DomainState> {

    override fun invoke(
        domainState: DomainState
    ) = domainState.copy(
        user = data
    )
}
