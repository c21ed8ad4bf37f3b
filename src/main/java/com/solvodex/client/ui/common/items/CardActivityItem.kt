/*
 * Defines card list items in three variants (Big, Slider and Activity) that share optional images,
 * texts, a button and a loading flag, and that take their side margins from a layout style.
 * getChangePayload compares every displayed property of the old and new card and returns one
 * change flag per property. A binder can use these flags to redraw only the parts that changed.
 * Click events carry a parcel so that handlers can find the item's data.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.R
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.MarginItem
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text

interface CardActivityItem : Item, MarginItem, ParcelItem {

    val image: Image?

    val leftIcon: Image?

    val caption: String?

    val overline: Text?

    val title: String?

    val description: Text?

    val rightIcon: Image?

    val rightBottomImageIcon: Image?

    val style: Style

    val button: ButtonModel?

    val loading: Boolean

    /**
     * Each flag is true when that property differs by equals between the two items; the name
     * overlineChange lacks the trailing "d" that the other flags have.
     */
    data class Payload(
        val imageChanged: Boolean,
        val leftIconChanged: Boolean,
        val captionChanged: Boolean,
        val overlineChange: Boolean,
        val titleChanged: Boolean,
        val descriptionChanged: Boolean,
        val rightIconChanged: Boolean,
        val rightBottomImageIconChanged: Boolean,
        val buttonChanged: Boolean,
        val styleChanged: Boolean,
        val loadingChanged: Boolean
    )

    /**
     * Any CardActivityItem gets a Payload, even one of a different variant. For example, a Big and
     * an Activity with identical content still give styleChanged true, because their default
     * styles differ (SINGLE versus NESTED). Other item types fall back to the inherited payload.
     */
    override fun getChangePayload(other: Item): Any? = when (other) {
        is CardActivityItem -> Payload(
            imageChanged = this.image != other.image,
            leftIconChanged = this.leftIcon != other.leftIcon,
            captionChanged = this.caption != other.caption,
            overlineChange = this.overline != other.overline,
            titleChanged = this.title != other.title,
            descriptionChanged = this.description != other.description,
            rightIconChanged = this.rightIcon != other.rightIcon,
            rightBottomImageIconChanged = this.rightBottomImageIcon != other.rightBottomImageIcon,
            buttonChanged = this.button != other.button,
            styleChanged = this.style != other.style,
            loadingChanged = this.loading != other.loading
        )
        else -> super.getChangePayload(other)
    }

    /**
     * The parcel here is typed Any?, while every card variant declares its parcel as non-null Any.
     */
    data class RightIconClicked(val parcel: Any?) : ItemEvent

    data class RightBottomImageIconClicked(val parcel: Any?) : ItemEvent

    data class ButtonClicked(val parcel: Any?) : ItemEvent

    data class ButtonModel(
        val text: String,
        val enabled: Boolean,
        val appearance: ButtonAppearance
    )

    /**
     * The defaults for leftRes and rightRes read the style argument given in the same call,
     * because Kotlin defaults may use earlier parameters. So Big(style = Style.NESTED, parcel = p)
     * gets 4 dp sides instead of 16 dp. Here parcel comes before the margin parameters, unlike the
     * other two variants, so positional calls differ between them.
     */
    data class Big(
        val id: Any,
        override val image: Image? = null,
        override val leftIcon: Image? = null,
        override val caption: String? = null,
        override val overline: Text? = null,
        override val title: String? = null,
        override val description: Text? = null,
        override val rightIcon: Image? = null,
        override val rightBottomImageIcon: Image? = null,
        override val style: Style = Style.SINGLE,
        override val button: ButtonModel? = null,
        override val loading: Boolean = false,
        override val parcel: Any,
        override val topRes: Int? = R.dimen.uikit_8_dp,
        override val bottomRes: Int? = R.dimen.uikit_8_dp,
        override val leftRes: Int? = style.startRes,
        override val rightRes: Int? = style.endRes,
    ) : CardActivityItem {
        /**
         * The identity value is the id alone, so a card whose title or image changes keeps the
         * same uniqueProperty.
         */
        override val uniqueProperty: Any get() = id
    }

    /**
     * The default SLIDER style gives 8 dp start and end margins, matching the 8 dp top and bottom
     * defaults.
     */
    data class Slider(
        val id: Any,
        override val image: Image? = null,
        override val leftIcon: Image? = null,
        override val caption: String? = null,
        override val overline: Text? = null,
        override val title: String? = null,
        override val description: Text? = null,
        override val rightIcon: Image? = null,
        override val rightBottomImageIcon: Image? = null,
        override val style: Style = Style.SLIDER,
        override val button: ButtonModel? = null,
        override val loading: Boolean = false,
        override val topRes: Int? = R.dimen.uikit_8_dp,
        override val bottomRes: Int? = R.dimen.uikit_8_dp,
        override val leftRes: Int? = style.startRes,
        override val rightRes: Int? = style.endRes,
        override val parcel: Any,
    ) : CardActivityItem {
        override val uniqueProperty: Any get() = id
    }

    /**
     * Unlike the other variants, top and bottom margins default to null here, and the NESTED style
     * makes the sides 4 dp.
     */
    data class Activity(
        val id: Any,
        override val image: Image? = null,
        override val leftIcon: Image? = null,
        override val caption: String? = null,
        override val overline: Text? = null,
        override val title: String? = null,
        override val description: Text? = null,
        override val rightIcon: Image? = null,
        override val rightBottomImageIcon: Image? = null,
        override val style: Style = Style.NESTED,
        override val button: ButtonModel? = null,
        override val loading: Boolean = false,
        override val topRes: Int? = null,
        override val bottomRes: Int? = null,
        override val leftRes: Int? = style.startRes,
        override val rightRes: Int? = style.endRes,
        override val parcel: Any,
    ) : CardActivityItem {
        override val uniqueProperty: Any get() = id
    }

    enum class ButtonAppearance {
        TEXT,
        BUTTON
    }

    /**
     * Each constant pairs the start and end dimension resources that the variants use as their
     * default side margins.
     */
    enum class Style(val startRes: Int, val endRes: Int) {
        SINGLE(R.dimen.uikit_16_dp, R.dimen.uikit_16_dp),
        SLIDER(R.dimen.uikit_8_dp, R.dimen.uikit_8_dp),
        NESTED(R.dimen.uikit_4_dp, R.dimen.uikit_4_dp),
    }
}
