package com.solvodex.client.uikit.toolbar

import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import com.solvodex.client.items.Item
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.uikit.Image

interface MenuItem : Item, ParcelItem {

    val icon: Icon?
    val text: Text?
    val style: Style

    /**
     * Use [Drawable] for Toolbar items or default text items (like more menu).
     */
    val background: Background?
    val elevation: Elevation?

    val subItems: List<MenuSubItem>?

    /** This item has notification. DotView located at trailing top angle. */
    val showDot: Boolean

    /**
     * Returns a Payload only when the other item is also a MenuItem. Any other Item falls back to
     * the Item default. background, elevation and subItems are not compared, so changes to them
     * produce no flags.
     */
    override fun getChangePayload(other: Item): Any? {
        return if (other is MenuItem) {
            // Each flag is true when that field differs. When both items are equal, all four flags
            // are false.
            Payload(
                iconChanged = icon != other.icon,
                textChanged = text != other.text,
                styleChanged = style != other.style,
                dotChanged = showDot != other.showDot
            )
        } else super<Item>.getChangePayload(other)
    }

    /**
     * Names the fields that changed, so a bind can redraw only the icon, text, style or dot.
     */
    data class Payload(
        val iconChanged: Boolean,
        val textChanged: Boolean,
        val styleChanged: Boolean,
        val dotChanged: Boolean
    )

    /**
     * The text is non-null here, while the icon defaults to null.
     */
    data class SimpleText(
        override val uniqueProperty: Any,
        override val icon: Icon? = null,
        override val text: Text,
        override val style: Style,
        override val background: Background? = null,
        override val elevation: Elevation? = null,
        override val subItems: List<MenuSubItem>? = null,
        /** This item has notification. DotView located at trailing top angle. */
        override val showDot: Boolean = false,
        override val parcel: Any? = null
    ) : MenuItem

    /**
     * This has the same fields as SimpleText. Only the type differs, so the two compare unequal
     * even when their values match.
     */
    data class Button(
        override val uniqueProperty: Any,
        override val icon: Icon? = null,
        override val text: Text,
        override val style: Style,
        override val background: Background? = null,
        override val elevation: Elevation? = null,
        override val subItems: List<MenuSubItem>? = null,
        /** This item has notification. DotView located at trailing top angle. */
        override val showDot: Boolean = false,
        override val parcel: Any? = null
    ) : MenuItem

    /**
     * Unlike the other variants, showDot has no default here, so every call site must pass it.
     */
    data class IconWithText(
        override val uniqueProperty: Any,
        override val icon: Icon,
        override val text: Text?,
        override val style: Style,
        override val background: Background? = null,
        override val elevation: Elevation? = null,
        override val subItems: List<MenuSubItem>? = null,
        /** This item has notification. DotView located at trailing top angle. */
        override val showDot: Boolean,
        override val parcel: Any? = null
    ) : MenuItem

    /**
     * The icon is required and text defaults to null. The interface still allows text, and the
     * Payload still compares it.
     */
    data class IconWithoutText(
        override val uniqueProperty: Any,
        override val icon: Icon,
        override val text: Text? = null,
        override val style: Style,
        override val background: Background? = null,
        override val elevation: Elevation? = null,
        override val subItems: List<MenuSubItem>? = null,
        /** This item has notification. DotView located at trailing top angle. */
        override val showDot: Boolean = false,
        override val parcel: Any? = null
    ) : MenuItem

    data class Icon(
        val image: Image,
        val colors: Colors
    )

    data class Text(
        val value: com.solvodex.client.uikit.Text,
        val colors: Colors
    )

    /**
     * Each item keeps two colors. Which one applies follows from Style, either WITH_BACKGROUND or
     * WITHOUT_BACKGROUND.
     */
    data class Colors(
        @ColorRes val withBackgroundRes: Int,
        @ColorRes val withoutBackgroundRes: Int
    )

    /**
     * Background
     * [MenuItem.Background.Drawable] => when new Drawable set - the entire element background is replaced with it
     *
     */
    sealed class Background {

        data class Drawable(@DrawableRes val drawableRes: Int) : Background()

    }

    sealed class Elevation {

        /**
         * Dynamic Elevation
         * Changes elevation depending on Button or IconButton style
         */
        data class Dynamic(@Dimension(unit = Dimension.DP) val startDp: Int, @Dimension(unit = Dimension.DP) val endDp: Int) : Elevation()

    }

    enum class Style {
        /**
         * With Background are Button or IconButton views
         * [com.solvodex.client.uikit.toolbar.button.MenuItemCompoundButtonView] ViewHolder is used for this case
         */
        WITH_BACKGROUND,

        /**
         * Without Background are Button or IconButton views without background
         * [com.solvodex.client.uikit.toolbar.button.MenuItemCompoundButtonDetachedView] ViewHolder is used for this case
         */
        WITHOUT_BACKGROUND
    }

    companion object {
        const val NOT_STYLEABLE = "not_styleable"
    }

}
