/*
 * Describes one location status row as immutable data with margin resources, where top and bottom
 * default to an 8 dp dimension and left and right to none. It reports, field by field, which
 * visible properties differ from another item.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.R
import com.solvodex.client.items.Item
import com.solvodex.client.items.MarginItem
import com.solvodex.client.uikit.Text

data class LocationStatusItem(
    val id: Any,
    val statusTintColor: Int,
    val text: Text,
    val endTintColor: Int,
    val endTextVisible: Boolean,
    val parcel: Any? = null,
    override val topRes: Int? = R.dimen.uikit_8_dp,
    override val bottomRes: Int? = R.dimen.uikit_8_dp,
    override val leftRes: Int? = null,
    override val rightRes: Int? = null
) : Item, MarginItem {
    override val uniqueProperty: Any get() = id
    /**
     * Against another LocationStatusItem this returns a Payload of four flags. For example, a
     * different text alone gives textChanged true and the rest false. Id, parcel and margins are
     * not compared. Any other Item kind goes to the interface's default.
     */
    override fun getChangePayload(other: Item): Any? = if (other is LocationStatusItem) {
        Payload(
            statusTintColorChanged = statusTintColor != other.statusTintColor,
            textChanged = text != other.text,
            endTintColorChanged = endTintColor != other.endTintColor,
            endTextVisibilityChanged = endTextVisible != other.endTextVisible
        )
    } else {
        super.getChangePayload(other)
    }

    data class Payload(
        val statusTintColorChanged: Boolean,
        val textChanged: Boolean,
        val endTintColorChanged: Boolean,
        val endTextVisibilityChanged: Boolean
    )
}
