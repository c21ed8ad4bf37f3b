/*
 * Holds the title, subtitle and description of a list header and, when compared with another
 * header, reports which of the three texts differ; any other Item kind goes to the inherited
 * getChangePayload.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text

data class MyTripHeaderItem(
    val id: Any,
    val title: Text?,
    val subTitle: Text?,
    val description: Text?
) : Item {
    override val uniqueProperty: Any get() = id
    data class Payload(
        val titleChanged: Boolean,
        val subTitleChanged: Boolean,
        val descriptionChanged: Boolean
    )

    override fun getChangePayload(other: Item): Any? {
        return if (other !is MyTripHeaderItem) {
            super.getChangePayload(other)
        } else {
            // Each flag is true when that field differs by equals, so a null and a non-null text
            // count as changed.
            Payload(
                titleChanged = title != other.title,
                subTitleChanged = subTitle != other.subTitle,
                descriptionChanged = description != other.description
            )
        }
    }
}
