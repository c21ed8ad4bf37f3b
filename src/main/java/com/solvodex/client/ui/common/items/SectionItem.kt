/*
 * Describes one section header row in a list: a start image, text, an optional end icon or end
 * button, text styling, alignment and margins. Its id is its identity when the list is compared.
 * getChangePayload compares it with a newer SectionItem and returns a Payload of per-field change
 * flags. EndButtonClicked is an ItemEvent that carries the item's parcel.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.R
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.MarginItem
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text

data class SectionItem(
    val id: Any,
    val startImage: Image? = null,
    val text: Text,
    val endModel: EndModel? = null,
    val bold: Boolean = false,
    val maxLines: Int = 1,
    val style: Int? = null,
    val alignment: Alignment = Alignment.Start,
    val clickable: Boolean = false,
    override val parcel: Any? = null,
    override val topRes: Int? = R.dimen.uikit_16_dp,
    override val bottomRes: Int? = R.dimen.uikit_8_dp,
    override val leftRes: Int? = R.dimen.uikit_16_dp,
    override val rightRes: Int? = R.dimen.uikit_16_dp,
) : Item, ParcelItem, MarginItem {
    /**
     * Two items with equal id count as the same row, even when every other field differs.
     */
    override val uniqueProperty: Any get() = id

    /**
     * Wraps the plain string in Text.Raw and leaves the start image, end model and parcel null and
     * clickable false.
     */
    @Deprecated("Use other constructor")
    constructor(
        id: Any,
        text: String,
        bold: Boolean = false,
        maxLines: Int = 1,
        style: Int? = null,
        alignment: Alignment = Alignment.Start,
        topRes: Int? = R.dimen.uikit_16_dp,
        bottomRes: Int? = R.dimen.uikit_8_dp,
        leftRes: Int? = R.dimen.uikit_16_dp,
        rightRes: Int? = R.dimen.uikit_16_dp
    ) : this(id, null, Text.Raw(text), null, bold, maxLines, style, alignment, false, null, topRes, bottomRes, leftRes, rightRes)

    /**
     * The end slot shows either an icon or a text button, never both.
     */
    sealed interface EndModel {
        @JvmInline
        value class Icon(val image: Image) : EndModel
        @JvmInline
        value class Button(val text: Text) : EndModel
    }

    sealed interface Alignment {
        data object Start : Alignment
        data object Center : Alignment
    }

    data class EndButtonClicked(val parcel: Any?) : ItemEvent

    data class Payload(
        val startImageChanged: Boolean,
        val textChanged: Boolean,
        val endModelChanged: Boolean,
        val boldChanged: Boolean,
        val maxLinesChanged: Boolean,
        val styleChanged: Boolean,
        val alignmentChanged: Boolean,
        val clickableChanged: Boolean
    )

    override fun getChangePayload(other: Item): Any? {
        return if (other is SectionItem) {
            // Inside with(other), bare names read the other item, while this@SectionItem reads the
            // receiver.
            with(other) {
                // id, parcel and margins are not compared, so they never set a flag. Example: if
                // only bold differs, boldChanged is true and the other seven flags are false.
                Payload(startImageChanged = this@SectionItem.startImage != startImage, textChanged = this@SectionItem.text != text, endModelChanged = this@SectionItem.endModel != endModel, boldChanged = this@SectionItem.bold != bold, maxLinesChanged = this@SectionItem.maxLines != maxLines, styleChanged = this@SectionItem.style != style, alignmentChanged = this@SectionItem.alignment != alignment, clickableChanged = this@SectionItem.clickable != clickable)
            }
        } else super.getChangePayload(other)
    }

}
