/*
 * Matches thread-like conversations that share the channel's id: announcements, threads, app
 * support, guide-and-staff chats and group chats. GuideChannelMapper uses it to pick a channel's
 * threads.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Conversation

internal class ChannelThreadFilter(
    private val channelConversation: Conversation
) : Function1<Conversation, Boolean> {
    /**
     * The channel conversation passes this test too when it carries one of these flags, because
     * only channelId equality is checked.
     */
    override fun invoke(conversation: Conversation) =
        (conversation.isAnnouncements || conversation.isThread || conversation.isAppSupport ||
                conversation.isGuideAndStaff || conversation.isGroupChat) &&
                channelConversation.id.channelId == conversation.id.channelId
}
