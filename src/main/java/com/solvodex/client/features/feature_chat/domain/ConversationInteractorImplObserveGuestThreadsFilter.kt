/*
 * Keeps a conversation as a guest thread only if it is an announcements, thread, guide-and-staff
 * or group chat and shares both tourId and channelId with the channel conversation.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Conversation

internal class ConversationInteractorImplObserveGuestThreadsFilter(private val channelConversation: Conversation) : (Conversation) -> Boolean {
    override fun invoke(conversation: Conversation): Boolean {
        return (conversation.isAnnouncements || conversation.isThread || conversation.isGuideAndStaff || conversation.isGroupChat) &&
                channelConversation.id.tourId == conversation.id.tourId &&
                channelConversation.id.channelId == conversation.id.channelId
    }
}
