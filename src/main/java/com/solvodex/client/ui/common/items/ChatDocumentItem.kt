/*
 * Describes a chat list row for a document message, with an incoming and an outgoing variant that
 * carry the same set of fields. Each row's identity comes from its id. getChangePayload compares
 * the shared fields of two rows and returns per-field change flags.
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
 * The interface is sealed, so a when over ChatDocumentItem only needs to cover Incoming and
 * Outcoming. Payload does not implement it. statusModel, media and parcel come from the inherited
 * interfaces.
 */
sealed interface ChatDocumentItem :
    Item, MarginItem, ChatStatusItem, ChatMediaItem, ChatParcelItem {
    val creator: Text?
    val creatorImage: Image?
    val time: Text?
    val startIcon: Image
    val name: Text
    val size: Text?
    val position: ChatItemPosition
    val reactions: ReactionsModel?

    data class Incoming(
        val id: Any,
        override val creator: Text?,
        override val creatorImage: Image?,
        override val time: Text?,
        override val startIcon: Image,
        override val name: Text,
        override val size: Text?,
        override val media: ChatMedia,
        override val topRes: Int? = R.dimen.uikit_8_dp,
        override val bottomRes: Int? = R.dimen.uikit_8_dp,
        override val leftRes: Int? = R.dimen.uikit_16_dp,
        override val rightRes: Int? = R.dimen.uikit_16_dp,
        override val statusModel: ChatStatusItem.Model? = null,
        override val parcel: Message,
        override val position: ChatItemPosition = ChatItemPosition.SINGLE,
        override val reactions: ReactionsModel?
    ) : ChatDocumentItem {
        // The row's identity depends only on id, so every other field can change while the row
        // stays the same row.
        override val uniqueProperty: Any get() = id
    }

    /**
     * Outcoming matches Incoming except that creatorImage defaults to null.
     */
    data class Outcoming(
        val id: Any,
        override val creator: Text?,
        override val creatorImage: Image? = null,
        override val time: Text?,
        override val startIcon: Image,
        override val name: Text,
        override val size: Text?,
        override val media: ChatMedia,
        override val topRes: Int? = R.dimen.uikit_8_dp,
        override val bottomRes: Int? = R.dimen.uikit_8_dp,
        override val leftRes: Int? = R.dimen.uikit_16_dp,
        override val rightRes: Int? = R.dimen.uikit_16_dp,
        override val statusModel: ChatStatusItem.Model? = null,
        override val parcel: Message,
        override val position: ChatItemPosition = ChatItemPosition.SINGLE,
        override val reactions: ReactionsModel?
    ) : ChatDocumentItem {
        override val uniqueProperty: Any get() = id
    }

    /**
     * Holds one flag per compared field, and a flag is true when that field differs between the
     * two rows.
     */
    data class Payload(
        val creatorChanged: Boolean,
        val creatorImageChanged: Boolean,
        val timeChanged: Boolean,
        val startIconChanged: Boolean,
        val nameChanged: Boolean,
        val sizeChanged: Boolean,
        val statusChanged: Boolean,
        val positionChanged: Boolean,
        val reactionsChanged: Boolean,
    )

    /**
     * The check accepts any ChatDocumentItem, so an Incoming compared with an Outcoming still
     * yields a Payload. Other item types get Unit, not null. media and parcel are never compared.
     * For example, if only time differs, the result has timeChanged = true and every other flag
     * false.
     */
    override fun getChangePayload(other: Item): Any? = if (other is ChatDocumentItem) {
        Payload(
            creatorChanged = creator != other.creator,
            creatorImageChanged = creatorImage != other.creatorImage,
            timeChanged = time != other.time,
            startIconChanged = startIcon != other.startIcon,
            nameChanged = name != other.name,
            sizeChanged = size != other.size,
            statusChanged = statusModel != other.statusModel,
            positionChanged = position != other.position,
            reactionsChanged = reactions != other.reactions
        )
    } else Unit
}
