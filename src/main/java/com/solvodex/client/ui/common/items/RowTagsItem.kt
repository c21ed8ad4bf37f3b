/*
 * Models a list row of an optional start image, tags, an optional end image or text, and a divider
 * flag. Identity is the id; getChangePayload reports which of these parts differ from another such
 * row, and nested events carry a parcel for start or end image clicks.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem

data class RowTagsItem(
    val id: Any,
    val startImage: StartImage? = null,
    val tags: List<TagItem>,
    val endModel: EndModel? = null,
    val showDivider: Boolean,
    override val parcel: Any? = null
) : Item, ParcelItem {
    override val uniqueProperty: Any get() = id

    data class Payload(
        val startImageChanged: Boolean,
        val tagsChanged: Boolean,
        val endModelChanged: Boolean,
        val showDividerChanged: Boolean
    )

    override fun getChangePayload(other: Item): Any? {
        /**
         * Each flag uses data-class equality: if only the divider toggles, showDividerChanged is
         * true and the other three are false.
         */
        return if (other is RowTagsItem) {
            Payload(
                startImageChanged = startImage != other.startImage,
                tagsChanged = tags != other.tags,
                endModelChanged = endModel != other.endModel,
                showDividerChanged = showDivider != other.showDivider
            )
        } else {
            super.getChangePayload(other)
        }
    }

    data class StartImage(
        val image: com.solvodex.client.uikit.Image,
        val clickable: Boolean
    )

    data class EndImageClicked(val parcel: Any?) : ItemEvent

    /**
     * Either an image or text ends the row; a null endModel means neither.
     */
    sealed interface EndModel {
        data class Image(
            val image: com.solvodex.client.uikit.Image,
            val clickable: Boolean
        ) : EndModel
        data class Text(val text: com.solvodex.client.uikit.Text) : EndModel
    }

    data class StartImageClicked(val parcel: Any?) : ItemEvent
}
