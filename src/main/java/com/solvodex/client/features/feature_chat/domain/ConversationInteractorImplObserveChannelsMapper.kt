/*
 * Turns the conversation list into channels through the interactor's mapChannels, passing the
 * loaded last messages keyed by sid. When messages has no content, an empty map is passed in its
 * place.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Channel
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.Sid

private class ConversationInteractorImplObserveChannelsMapper(
    private val interactor: ConversationInteractorImpl,
    private val messages: Data<Map<Sid, Message>>,
) : (List<Conversation>) -> List<Channel> {
    override fun invoke(conversations: List<Conversation>): List<Channel> {
        // The with block makes the interactor the receiver, which lets mapChannels be called on
        // the list.
        return with(interactor) {
            conversations.mapChannels(
                messages = messages.content ?: emptyMap(),
            )
        }
    }
}
