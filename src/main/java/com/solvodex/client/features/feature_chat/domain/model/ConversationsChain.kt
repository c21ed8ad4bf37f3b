/*
 * Pairs an optional channel id with an optional thread and a thread-sync flag.
 */
package com.solvodex.client.features.feature_chat.domain.model

data class ConversationsChain(
    val channelId: Conversation.Id?,
    val thread: Conversation?,
    val syncThread: Boolean
)
