/*
 * Models chat message rows in incoming and outgoing variants that share one set of display fields
 * and margin defaults. When two items are compared, getChangePayload checks each display field
 * against the other item and records every difference as a flag in Payload, so the changed parts
 * can be told apart. Each variant takes its identity from id through uniqueProperty.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.R
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.items.Item
import com.solvodex.client.items.MarginItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.reactions.ReactionsModel

sealed interface ChatMessageItem : Item, MarginItem, ChatStatusItem, ChatParcelItem {
    val creator: Text?
    val creatorImage: Image?
    val message: Text?
    val typing: Boolean
    val time: Text?
    val position: ChatItemPosition
    val reactions: ReactionsModel?

    override fun getChangePayload(other: Item): Any {
        // Any other item that is not a ChatMessageItem yields Unit instead of a Payload, while an
        // Incoming compared with an Outcoming still yields a Payload, since both implement this
        // interface.
        return if (other is ChatMessageItem) {
            // Each flag is a plain != check, so if only time differs, timeChanged alone is true;
            // statusModel comes from ChatStatusItem.
            Payload(
                creatorChanged = this.creator != other.creator,
                creatorImageChanged = this.creatorImage != other.creatorImage,
                messageChanged = this.message != other.message,
                typingChanged = this.typing != other.typing,
                timeChanged = this.time != other.time,
                statusChanged = this.statusModel != other.statusModel,
                positionChanged = this.position != other.position,
                reactionsChanged = this.reactions != other.reactions,
            )
        } else {
            Unit
        }
    }

    /**
     * As a data class, two payloads with the same flags are equal.
     */
    data class Payload(
        val creatorChanged: Boolean,
        val creatorImageChanged: Boolean,
        val messageChanged: Boolean,
        val typingChanged: Boolean,
        val timeChanged: Boolean,
        val statusChanged: Boolean,
        val positionChanged: Boolean,
        val reactionsChanged: Boolean,
    )

    /**
     * Margins default to the 8 dp resource top and bottom and the 16 dp resource left and right,
     * position to SINGLE and statusModel to null; unlike Outcoming, creatorImage has no default
     * and must be passed.
     */
    data class Incoming(
        val id: Any,
        override val creator: Text?,
        override val creatorImage: Image?,
        override val message: Text?,
        override val typing: Boolean,
        override val time: Text?,
        override val topRes: Int? = R.dimen.uikit_8_dp,
        override val bottomRes: Int? = R.dimen.uikit_8_dp,
        override val leftRes: Int? = R.dimen.uikit_16_dp,
        override val rightRes: Int? = R.dimen.uikit_16_dp,
        override val statusModel: ChatStatusItem.Model? = null,
        override val parcel: Message?,
        override val position: ChatItemPosition = ChatItemPosition.SINGLE,
        override val reactions: ReactionsModel?,
    ) : ChatMessageItem {
        /**
         * Identity is the id alone, so two items with the same id but different content count as
         * the same row, and their differences surface only through getChangePayload.
         */
        override val uniqueProperty: Any get() = id
    }

    data class Outcoming(
        val id: Any,
        override val creator: Text?,
        override val creatorImage: Image? = null,
        override val message: Text?,
        override val typing: Boolean,
        override val time: Text?,
        override val topRes: Int? = R.dimen.uikit_8_dp,
        override val bottomRes: Int? = R.dimen.uikit_8_dp,
        override val leftRes: Int? = R.dimen.uikit_16_dp,
        override val rightRes: Int? = R.dimen.uikit_16_dp,
        override val statusModel: ChatStatusItem.Model? = null,
        override val parcel: Message?,
        override val position: ChatItemPosition = ChatItemPosition.SINGLE,
        override val reactions: ReactionsModel?,
    ) : ChatMessageItem {
        /**
         * Same identity rule as Incoming: only id decides it.
         */
        override val uniqueProperty: Any get() = id
    }
}
