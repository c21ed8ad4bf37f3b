/*
 * State reducer producing a copy of the domain state whose participants field holds the captured
 * data, with the remaining fields copied over from the input.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract.DomainState

internal class UpdateParticipantsState(
    data: Data<List<Participant>>
) : Function1<DomainState, DomainState> {

    private val data = data

    override fun invoke(domainState: DomainState): DomainState =
        domainState.copy(
            participants = data
        )
}
