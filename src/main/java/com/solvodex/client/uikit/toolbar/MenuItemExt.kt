/*
 * Builds MenuItem values for toolbars from resource ids. createMenuIcon wraps a drawable and a
 * pair of colours, one per background style, into an icon-only item that may carry sub items and a
 * parcel. The back helpers reuse it with the fixed id "back", and createMenuButton builds a text
 * button whose two colours default to colorPrimary.
 */
package com.solvodex.client.uikit.toolbar

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.solvodex.client.R
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text

fun createMenuIcon(
    id: Any,
    @DrawableRes drawableRes: Int,
    @ColorRes withBackgroundRes: Int = R.color.icon_with_background,
    @ColorRes withoutBackgroundRes: Int = R.color.icon_without_background,
    style: MenuItem.Style,
    subItems: List<MenuSubItem>? = null,
    parcel: Any? = null,
) = MenuItem.IconWithoutText(
    uniqueProperty = id,
    icon = MenuItem.Icon(
        image = ResourceImage(drawableRes),
        colors = MenuItem.Colors(withBackgroundRes, withoutBackgroundRes),
    ),
    style = style,
    subItems = subItems,
    parcel = parcel
)

/**
 * transparent true picks WITH_BACKGROUND, false picks WITHOUT_BACKGROUND, using the default icon
 * colours.
 */
fun createBackArrowIcon(
    transparent: Boolean,
) = createMenuIcon(
    id = "back",
    drawableRes = R.drawable.ic_uikit_arrow_left,
    style = if (transparent) MenuItem.Style.WITH_BACKGROUND else MenuItem.Style.WITHOUT_BACKGROUND
)

fun createBackCrossIcon(
    transparent: Boolean,
) = createMenuIcon(
    id = "back",
    drawableRes = R.drawable.ic_close_24,
    style = if (transparent) MenuItem.Style.WITH_BACKGROUND else MenuItem.Style.WITHOUT_BACKGROUND
)

/**
 * Both colour slots get icon_with_background, so the two style colours are the same, while the
 * style itself is WITHOUT_BACKGROUND.
 */
fun createTransparentBackCrossIcon() = createMenuIcon(
    id = "back",
    drawableRes = R.drawable.ic_close_24,
    withBackgroundRes = R.color.icon_with_background,
    withoutBackgroundRes = R.color.icon_with_background,
    style = MenuItem.Style.WITHOUT_BACKGROUND
)

fun createMenuButton(
    id: Any,
    text: Text,
    @ColorRes withBackgroundRes: Int = R.color.colorPrimary,
    @ColorRes withoutBackgroundRes: Int = R.color.colorPrimary,
    style: MenuItem.Style,
): MenuItem.Button {
    // Unlike createMenuIcon, this takes no sub items or parcel.
    return MenuItem.Button(
        uniqueProperty = id,
        text = MenuItem.Text(
            value = text,
            colors = MenuItem.Colors(withBackgroundRes, withoutBackgroundRes)
        ),
        style = style
    )
}
