/*
 * Describes a styled text entry identified by id, and reports which of its text and style differ
 * from another BodyItem.
 */
package com.solvodex.client.ui.common.items

import androidx.annotation.StyleRes
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text

data class BodyItem(
    val id: Any,
    val text: Text,
    @StyleRes val style: Int,
) : Item {
    override val uniqueProperty: Any get() = id

    /**
     * Other item types get the Item interface's default payload.
     */
    override fun getChangePayload(other: Item): Any? = when (other) {
        is BodyItem -> Payload(
            textChanged = this.text != other.text,
            styleChanged = this.style != other.style,
        )
        else -> super.getChangePayload(other)
    }

    data class Payload(
        val textChanged: Boolean,
        val styleChanged: Boolean
    )
}
