/*
 * Models a chat message that shows an image, as two immutable variants, Incoming and Outcoming,
 * behind one sealed interface. Each variant carries its display data, the source Message as
 * parcel, margin dimension resources and its position within a group of messages. getChangePayload
 * compares two items field by field and returns flags naming which displayed parts differ, while
 * uniqueProperty returns the id as the item's identity.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.R
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.items.Item
import com.solvodex.client.items.MarginItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.reactions.ReactionsModel

/**
 * Being sealed, Incoming and Outcoming are its only implementations; statusModel and parcel are
 * declared by the super-interfaces.
 */
sealed interface ChatImageItem : Item,
    MarginItem,
    ChatStatusItem,
    ChatParcelItem {

    val creator: Text?
    val creatorImage: Image?
    val time: Text?
    val image: Image
    /**
     * Neither imageName nor fullScreenImage is compared in getChangePayload, so an item differing
     * only in these yields a Payload with every flag false.
     */
    val imageName: String?
    val fullScreenImage: Image
    val position: ChatItemPosition
    val reactions: ReactionsModel?

    data class Payload(
        val creatorChanged: Boolean,
        val creatorImageChanged: Boolean,
        val timeChanged: Boolean,
        val imageChanged: Boolean,
        val statusChanged: Boolean,
        val positionChanged: Boolean,
        val reactionsChanged: Boolean
    )

    /**
     * For another ChatImageItem each flag is true when that field differs, e.g. only time changed
     * gives timeChanged true and the other six false. Any other type returns Unit, not null.
     */
    override fun getChangePayload(other: Item): Any? {
        return when (other) {
            is ChatImageItem -> {
                Payload(
                    creatorChanged = creator != other.creator,
                    creatorImageChanged = creatorImage != other.creatorImage,
                    timeChanged = time != other.time,
                    imageChanged = image != other.image,
                    statusChanged = statusModel != other.statusModel,
                    positionChanged = position != other.position,
                    reactionsChanged = reactions != other.reactions
                )
            }
            else -> Unit
        }
    }

    /**
     * Defaults give 8 dp top and bottom margins, 16 dp side margins, position SINGLE and no
     * status; reactions has no default and must be passed.
     */
    data class Incoming(
        val id: Any,
        override val creator: Text?,
        override val creatorImage: Image?,
        override val time: Text?,
        override val image: Image,
        override val imageName: String?,
        override val fullScreenImage: Image,
        override val statusModel: ChatStatusItem.Model? = null,
        override val parcel: Message,
        override val topRes: Int? = R.dimen.uikit_8_dp,
        override val bottomRes: Int? = R.dimen.uikit_8_dp,
        override val leftRes: Int? = R.dimen.uikit_16_dp,
        override val rightRes: Int? = R.dimen.uikit_16_dp,
        override val position: ChatItemPosition = ChatItemPosition.SINGLE,
        override val reactions: ReactionsModel?
    ) : ChatImageItem {
        /**
         * Identity rests on id alone, so two items with the same id count as the same item even
         * when their content differs.
         */
        override val uniqueProperty: Any get() = id
    }

    /**
     * Same shape and defaults as Incoming, except creatorImage defaults to null.
     */
    data class Outcoming(
        val id: Any,
        override val creator: Text?,
        override val creatorImage: Image? = null,
        override val time: Text?,
        override val image: Image,
        override val imageName: String?,
        override val fullScreenImage: Image,
        override val statusModel: ChatStatusItem.Model? = null,
        override val parcel: Message,
        override val topRes: Int? = R.dimen.uikit_8_dp,
        override val bottomRes: Int? = R.dimen.uikit_8_dp,
        override val leftRes: Int? = R.dimen.uikit_16_dp,
        override val rightRes: Int? = R.dimen.uikit_16_dp,
        override val position: ChatItemPosition = ChatItemPosition.SINGLE,
        override val reactions: ReactionsModel?
    ) : ChatImageItem {
        override val uniqueProperty: Any get() = id
    }
}
