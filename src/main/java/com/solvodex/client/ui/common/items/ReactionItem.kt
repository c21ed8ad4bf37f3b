/*
 * Models one reaction as a list entry with optional margin resources and defines the tap and
 * long-tap events for a single emoji or for the all-reactions control. Identity comes from id.
 * Against another ReactionItem, the change payload records whether the reaction differs.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.MarginItem
import com.solvodex.client.uikit.emoji.Emoji
import com.solvodex.client.uikit.reactions.ReactionModel

data class ReactionItem(
    val id: Any,
    val reaction: ReactionModel,
    override val topRes: Int? = null,
    override val bottomRes: Int? = null,
    override val leftRes: Int? = null,
    override val rightRes: Int? = null,
) : Item, MarginItem {
    override val uniqueProperty: Any get() = id
    sealed interface Event : ItemEvent {
        @JvmInline
        value class ReactionClick(val emoji: Emoji) : Event
        @JvmInline
        value class ReactionLongClick(val emoji: Emoji) : Event
        data object AllReactionsClick : Event
        data object AllReactionsLongClick : Event
    }

    /**
     * A ReactionItem counterpart always gets a Payload, even when nothing differs; reactionChanged
     * is then false. Any other Item type falls back to the default from Item.
     */
    override fun getChangePayload(other: Item): Any? {
        return if (other is ReactionItem) {
            Payload(
                reactionChanged = reaction != other.reaction
            )
        } else {
            super.getChangePayload(other)
        }
    }

    data class Payload(val reactionChanged: Boolean)
}
