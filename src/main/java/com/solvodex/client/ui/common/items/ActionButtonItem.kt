/*
 * Describes a button row with its text, UiKitButton style and color, a parcel and margin
 * resources, with a default top of 8 dp and 16 dp for the other sides. Its id is its identity, and
 * getChangePayload reports which visible fields differ.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.R
import com.solvodex.client.items.Item
import com.solvodex.client.items.MarginItem
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.UiKitButton

data class ActionButtonItem(
    val id: Any,
    val text: Text,
    val style: UiKitButton.Style,
    val color: UiKitButton.Color,
    override val parcel: Any?,
    override val topRes: Int = R.dimen.uikit_8_dp,
    override val bottomRes: Int? = R.dimen.uikit_16_dp,
    override val leftRes: Int? = R.dimen.uikit_16_dp,
    override val rightRes: Int? = R.dimen.uikit_16_dp,
) : Item, ParcelItem, MarginItem {
    override val uniqueProperty: Any get() = id

    /**
     * Another ActionButtonItem gets a Payload that flags differences in text, style and color
     * only. Any other item falls back to Item's default.
     */
    override fun getChangePayload(other: Item): Any? {
        return if (other is ActionButtonItem) {
            Payload(
                textChanged = text != other.text,
                styleChanged = style != other.style,
                colorChanged = color != other.color
            )
        } else {
            super.getChangePayload(other)
        }
    }

    data class Payload(
        val textChanged: Boolean,
        val styleChanged: Boolean,
        val colorChanged: Boolean,
    )
}
