/*
 * Item events for reaction input on a chat message: each of the three kinds carries the message,
 * and Reaction and ReactionLongClick also carry the emoji, while AllReactionsClick does not.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.uikit.emoji.Emoji

sealed interface ChatMessageReactionsEvent: ItemEvent {

    val message: Message

    data class AllReactionsClick(override val message: Message): ChatMessageReactionsEvent

    data class Reaction(
        override val message: Message,
        val emoji: Emoji
    ): ChatMessageReactionsEvent

    data class ReactionLongClick(
        override val message: Message,
        val emoji: Emoji
    ): ChatMessageReactionsEvent
}
