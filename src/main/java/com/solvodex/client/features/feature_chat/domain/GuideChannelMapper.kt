/*
 * Builds the Channel view for one channel id from the full conversation list. The channel
 * conversation is the first one whose sid or channel id matches, and the result is null when none
 * matches. Its threads are every conversation passing ChannelThreadFilter, which may include the
 * channel conversation itself. They are ordered by the interactor's thread comparator, fed last
 * messages through ConversationMessageLookup. A null message map becomes an empty map.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Channel
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.Sid

internal class GuideChannelMapper(
    private val interactor: ConversationInteractorImpl,
    private val messages: Data<Map<Sid, Message>>,
    private val channelId: Conversation.Id
) : Function1<List<Conversation>, Channel?> {
    override fun invoke(conversations: List<Conversation>) =
        conversations
            .firstOrNull { it.id.sid == channelId.sid || it.id.channelId == channelId.channelId }
            ?.let { conversation ->
                Channel(
                    conversation = conversation,
                    threads = conversations
                        .asSequence()
                        .filter(ChannelThreadFilter(conversation))
                        .sortedWith(interactor.threadComparator(
                            ConversationMessageLookup(messages)))
                        .toList(),
                    unreadCount = conversation.unreadCount,
                    lastMessages = messages.content ?: mapOf()
                )
            }
}
