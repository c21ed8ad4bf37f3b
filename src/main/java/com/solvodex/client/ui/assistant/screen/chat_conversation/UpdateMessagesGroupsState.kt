/*
 * State reducer that swaps in the captured message groups as threadMessages on a copy of the
 * domain state, keeping all other fields from the input.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.MessagesGroup
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract.DomainState

internal class UpdateMessagesGroupsState(
    data: Data<List<MessagesGroup>>
) : Function1<DomainState, DomainState> {

    private val data = data

    override fun invoke(domainState: DomainState): DomainState =
        domainState.copy(
            threadMessages = data
        )
}
