/*
 * Bundles a conversation with its threads, unread count and last messages keyed by Sid, deriving
 * mute state from the threads.
 */
package com.solvodex.client.features.feature_chat.domain.model

data class Channel(
    val conversation: Conversation,
    val threads: List<Conversation>,
    val unreadCount: Long,
    val lastMessages: Map<Sid, Message>
) {
    val isMuted: Boolean
        get() {
            // An empty threads list counts as muted, because all() is true when there is nothing
            // to check.
            return threads.all { it.isMuted }
        }
    val notificationLevel: NotificationLevel
        get() = if (isMuted) NotificationLevel.MUTED else NotificationLevel.DEFAULT

    fun isMuteSupported() = true
}
