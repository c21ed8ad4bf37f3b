/*
 * Models a chat label row in a list, with optional background and margin resources; its identity
 * comes from id, and its diff payload flags label and background changes.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.MarginItem
import com.solvodex.client.uikit.Text

data class ChatLabelItem(
    val id: Any,
    val label: Text,
    val backgroundRes: Int? = null,
    override val topRes: Int? = null,
    override val bottomRes: Int? = null,
    override val leftRes: Int? = null,
    override val rightRes: Int? = null
): Item, MarginItem {
    override val uniqueProperty: Any get() = id

    data class Payload(
        val labelChanged: Boolean,
        val backgroundChanged: Boolean
    )

    /**
     * Margins are not compared, so two label items that differ only in margins still yield a
     * payload with both flags false.
     */
    override fun getChangePayload(other: Item): Any? = if (other !is ChatLabelItem) super.getChangePayload(other) else Payload(
        labelChanged = label != other.label,
        backgroundChanged = backgroundRes != other.backgroundRes
    )
}
