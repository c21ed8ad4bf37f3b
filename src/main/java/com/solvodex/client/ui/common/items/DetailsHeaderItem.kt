/*
 * Describes a details header list item identified by its id, with an optional top label and
 * description under a required title, and a payload flagging which texts changed.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text

data class DetailsHeaderItem(
    val id: Any,
    val topLabel: Text?,
    val title: Text,
    val description: Text?
) : Item {
    override val uniqueProperty: Any get() = id

    /**
     * For another DetailsHeaderItem, each of the three texts is compared with this one's, so the
     * flags may all be false; any other item type gets the Item default payload.
     */
    override fun getChangePayload(other: Item): Any? {
        return (other as? DetailsHeaderItem)?.let {
            Payload(
                topLabelChanged = (topLabel != it.topLabel),
                titleChanged = (title != it.title),
                descriptionChanged = (description != it.description)
            )
        } ?: super.getChangePayload(other)
    }

    data class Payload(
        val topLabelChanged: Boolean,
        val titleChanged: Boolean,
        val descriptionChanged: Boolean
    )
}
