/*
 * Holds a logout row's id and text, and against another LogoutItem reports only whether the text
 * differs.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text

data class LogoutItem(
    val id: Any,
    val text: Text
) : Item {
    override val uniqueProperty: Any get() = id
    override fun getChangePayload(other: Item): Any? =
        if (other is LogoutItem) {
            Payload(
                textChanged = text != other.text
            )
        } else {
            super.getChangePayload(other)
        }

    data class Payload(
        val textChanged: Boolean
    )
}
