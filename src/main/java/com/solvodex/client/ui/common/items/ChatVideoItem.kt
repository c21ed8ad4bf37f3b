/*
 * Models a chat video message row as a sealed pair of data classes, Incoming and Outcoming, that
 * carry the same display fields, margins, media and message parcel. Each keys its identity on id
 * through uniqueProperty. The shared getChangePayload compares two such items field by field into
 * a Payload of change flags. Margins default to the uikit_8_dp resource top and bottom and
 * uikit_16_dp at the sides, and position defaults to SINGLE.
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
 * Being sealed, every ChatVideoItem is either Incoming or Outcoming, so a when over it needs no
 * else branch.
 */
sealed interface ChatVideoItem : Item,
    MarginItem,
    ChatStatusItem,
    ChatMediaItem,
    ChatParcelItem
{
    val creator: Text?
    val creatorImage: Image?
    val time: Text?
    val previewImage: Image?
    val overlayImage: Image
    // Position and reactions both feed the change payload, so a change in either yields its own
    // flag.
    val position: ChatItemPosition
    val reactions: ReactionsModel?

    data class Incoming(
        val id: Any,
        override val creator: Text?,
        override val creatorImage: Image?,
        override val time: Text?,
        override val previewImage: Image?,
        override val overlayImage: Image,
        override val statusModel: ChatStatusItem.Model? = null,
        override val media: ChatMedia,
        override val parcel: Message,
        override val topRes: Int? = R.dimen.uikit_8_dp,
        override val bottomRes: Int? = R.dimen.uikit_8_dp,
        override val leftRes: Int? = R.dimen.uikit_16_dp,
        override val rightRes: Int? = R.dimen.uikit_16_dp,
        override val position: ChatItemPosition = ChatItemPosition.SINGLE,
        override val reactions: ReactionsModel?,
    ) : ChatVideoItem {
        // Only id makes up uniqueProperty; time, reactions and the other fields take no part in
        // it.
        override val uniqueProperty: Any get() = id
    }

    // This differs from Incoming only in that creatorImage defaults to null.
    data class Outcoming(
        val id: Any,
        override val creator: Text?,
        override val creatorImage: Image? = null,
        override val time: Text?,
        override val previewImage: Image?,
        override val overlayImage: Image,
        override val statusModel: ChatStatusItem.Model? = null,
        override val media: ChatMedia,
        override val parcel: Message,
        override val topRes: Int? = R.dimen.uikit_8_dp,
        override val bottomRes: Int? = R.dimen.uikit_8_dp,
        override val leftRes: Int? = R.dimen.uikit_16_dp,
        override val rightRes: Int? = R.dimen.uikit_16_dp,
        override val position: ChatItemPosition = ChatItemPosition.SINGLE,
        override val reactions: ReactionsModel?,
    ) : ChatVideoItem {
        override val uniqueProperty: Any get() = id
    }

    // If other is not a ChatVideoItem, this returns Unit rather than a Payload. Media, parcel and
    // the margin resources are not compared, so a change in them alone still gives a Payload with
    // every flag false.
    override fun getChangePayload(
        other: Item
    ): Any? = (other as? ChatVideoItem)?.let {
        Payload(
            creatorChanged = creator != it.creator,
            creatorImageChanged = creatorImage != it.creatorImage,
            timeChanged = time != it.time,
            previewImageChanged = previewImage != it.previewImage,
            overlayImageChanged = overlayImage != it.overlayImage,
            statusChanged = statusModel != it.statusModel,
            positionChanged = position != it.position,
            reactionsChanged = reactions != it.reactions
        )
    } ?: Unit

    // Each flag is true when that field differs between the two items; if only reactions changed,
    // reactionsChanged is the sole true flag.
    data class Payload(
        val creatorChanged: Boolean,
        val creatorImageChanged: Boolean,
        val timeChanged: Boolean,
        val previewImageChanged: Boolean,
        val overlayImageChanged: Boolean,
        val statusChanged: Boolean,
        val positionChanged: Boolean,
        val reactionsChanged: Boolean,
    )
}
