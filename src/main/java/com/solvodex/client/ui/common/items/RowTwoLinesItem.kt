/*
 * Describes one list row as an immutable value: a start image, a title, optional text and tags,
 * texts on the end side, an end icon or button, a pair of buttons and bottom text. The list
 * compares rows through getChangePayload, which reports which displayed parts differ between two
 * versions of a row. The click event types each carry a parcel, and the nested models hold the
 * parcels those events can use.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.items.sticky.StickyItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.text.MaxLines

data class RowTwoLinesItem(
    val id: Any,
    val startImage: StartImage? = null,
    val title: TitleModel,
    val text: TextModel? = null,
    val tags: List<TagItem>? = null,
    val topEndText: Text? = null,
    val bottomEndText: TitleEndModel? = null,
    val endModel: EndModel? = null,
    val showDivider: Boolean = false,
    override val parcel: Any? = null,
    override val sticky: Boolean = false,
    val longClickEnabled: Boolean = false,
    val buttons: Buttons? = null,
    val bottomText: Text? = null,
) : Item, ParcelItem, StickyItem {
    /**
     * Returns id alone, so changing any other field leaves this value unchanged.
     */
    override val uniqueProperty: Any get() = id

    /**
     * For another RowTwoLinesItem, sets one flag per displayed field, true when that field differs
     * by data-class equality. If only the title differs, titleChanged is true and the other ten
     * flags are false. Fields id, parcel and sticky get no flag. Any other Item type falls back to
     * the interface default.
     */
    override fun getChangePayload(other: Item): Any? {
        return when (other) {
            is RowTwoLinesItem -> Payload(
                startImageChanged = startImage != other.startImage,
                titleChanged = title != other.title,
                textChanged = text != other.text,
                tagsChanged = tags != other.tags,
                topEndTextChanged = topEndText != other.topEndText,
                bottomEndTextChanged = bottomEndText != other.bottomEndText,
                endModelChanged = endModel != other.endModel,
                showDividerChanged = showDivider != other.showDivider,
                longClickEnabledChanged = longClickEnabled != other.longClickEnabled,
                buttonsChanged = buttons != other.buttons,
                bottomTextChanged = bottomText != other.bottomText,
            )

            else -> super.getChangePayload(other)
        }
    }

    data class StartImage(val image: Image, val clickable: Boolean)

    sealed interface TitleModel {
        data class TextWithIcons(val text: Text, val startIcon: Image? = null, val endIcon: Image? = null) : TitleModel
        data class Tags(val tags: List<TagItem>, val endIcon: Image? = null) : TitleModel
    }

    /**
     * Without an explicit maxLines, the text is limited to one line.
     */
    data class TextModel(val value: Text, val maxLines: MaxLines = MaxLines.Limited(1))

    data class TitleEndModel(val text: Text, val backgroundRes: Int)

    /**
     * Each flag is true when that field differs between the two rows compared in getChangePayload.
     */
    data class Payload(
        val startImageChanged: Boolean,
        val titleChanged: Boolean,
        val textChanged: Boolean,
        val tagsChanged: Boolean,
        val topEndTextChanged: Boolean,
        val bottomEndTextChanged: Boolean,
        val endModelChanged: Boolean,
        val showDividerChanged: Boolean,
        val longClickEnabledChanged: Boolean,
        val buttonsChanged: Boolean,
        val bottomTextChanged: Boolean,
    )

    data class Button(
        val text: Text,
        val style: Style,
        val parcel: Any? = null,
    ) {
        enum class Style {
            DISABLED_CLICKABLE,
            ENABLED_NOT_CLICKABLE
        }
    }

    data class Buttons(
        val primary: Button,
        val secondary: Button,
    )

    /**
     * Every end variant exposes a parcel. The Button variant reads it from its wrapped button, so
     * the two values always match.
     */
    sealed interface EndModel {
        val parcel: Any?

        data class Icon(
            val image: Image,
            val clickable: Boolean,
            override val parcel: Any? = null
        ) : EndModel

        data class Button(val button: RowTwoLinesItem.Button) : EndModel {
            override val parcel: Any?
                get() = button.parcel
        }
    }

    /**
     * Each click event stores whatever parcel it was given, which may be null.
     */
    data class StartImageClicked(val parcel: Any?) : ItemEvent

    data class EndModelClicked(val parcel: Any?) : ItemEvent

    data class PrimaryButtonClicked(val parcel: Any?) : ItemEvent

    data class SecondaryButtonClicked(val parcel: Any?) : ItemEvent
}
