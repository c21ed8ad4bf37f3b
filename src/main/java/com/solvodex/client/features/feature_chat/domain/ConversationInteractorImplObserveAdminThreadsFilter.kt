/*
 * Decides whether a conversation belongs in an admin channel's threads. Any of the five
 * thread-like kinds must share the channel conversation's channelId, and main-office conversations
 * are kept only when the requested id is MainOffice.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Conversation

internal class ConversationInteractorImplObserveAdminThreadsFilter(private val channelConversation: Conversation, private val channelId: Conversation.Id) : (Conversation) -> Boolean {
    override fun invoke(conversation: Conversation): Boolean {
        return when {
            conversation.isAnnouncements || conversation.isThread || conversation.isAppSupport || conversation.isGuideAndStaff || conversation.isGroupChat -> channelConversation.id.channelId == conversation.id.channelId
            // Reached only when none of the five kind flags is set, so a main-office conversation
            // that is also a thread is judged by channelId above.
            channelId is Conversation.Id.MainOffice && conversation.isMainOffice -> true
            else -> false
        }
    }
}
