/*
 * Builds the admin view of one channel from the full conversation list. It finds the channel's own
 * conversation, keeps threads with ConversationInteractorImplObserveAdminThreadsFilter and orders
 * them with the interactor's threadComparator. The comparator reads last messages through
 * ConversationInteractorImplObserveAdminThreadsMessageLookup. It returns null when no conversation
 * matches channelId.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Channel
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.Sid

private class ConversationInteractorImplObserveAdminThreadsChannel(
    private val interactor: ConversationInteractorImpl,
    private val messages: Data<Map<Sid, Message>>,
    private val channelId: Conversation.Id,
) : (List<Conversation>) -> Channel? {
    /**
     * The channel conversation is the first in list order whose sid or channelId matches, so a
     * match on either field is enough.
     */
    override fun invoke(conversations: List<Conversation>): Channel? {
        // Threads are filtered lazily as a sequence, then sorted and copied to a list. If messages
        // has no content, lastMessages becomes an empty map and the lookup gives null for every
        // thread.
        return conversations.firstOrNull { conversation ->
            conversation.id.sid == channelId.sid || conversation.id.channelId == channelId.channelId
        }?.let { channelConversation ->
            Channel(
                conversation = channelConversation,
                threads = conversations
                    .asSequence()
                    .filter(
                        predicate = ConversationInteractorImplObserveAdminThreadsFilter(
                            channelConversation = channelConversation,
                            channelId = channelId,
                        ),
                    )
                    .sortedWith(
                        comparator = interactor.threadComparator(
                            messageLookup = ConversationInteractorImplObserveAdminThreadsMessageLookup(
                                messages = messages,
                            ),
                        ),
                    )
                    .toList(),
                unreadCount = channelConversation.unreadCount,
                lastMessages = messages.content ?: emptyMap(),
            )
        }
    }
}
