/*
 * Describes a colored tag for list diffing. Its identity comes from id, and its change payload
 * flags which of the three displayed fields differ.
 */
package com.solvodex.client.ui.common.items

import androidx.annotation.ColorRes
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text

data class TagItem(
    val id: Any,
    val value: Text,
    @ColorRes val background: Int,
    val textStyle: TextStyle = TextStyle.TAG
) : Item {
    override val uniqueProperty: Any get() = id

    /**
     * Each flag compares this item with other; for example, a new background alone gives
     * Payload(false, true, false). Any other Item type falls back to the interface default.
     */
    override fun getChangePayload(other: Item): Any? =
        if (other is TagItem) {
            Payload(
                valueChanged = value != other.value,
                backgroundChanged = background != other.background,
                textStyleChanged = textStyle != other.textStyle
            )
        } else {
            super.getChangePayload(other)
        }

    data class Payload(
        val valueChanged: Boolean,
        val backgroundChanged: Boolean,
        val textStyleChanged: Boolean
    )

    enum class TextStyle {
        TAG, TITLE, TAB
    }
}
