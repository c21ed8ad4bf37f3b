/*
 * Wraps a dropdown model as a list item keyed by id, carrying an optional parcel and four margin
 * resources, with a payload flagging model changes.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.R
import com.solvodex.client.items.Item
import com.solvodex.client.items.MarginItem
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.uikit.dropdown.DropdownModel

/**
 * Every margin defaults to the uikit zero-dp dimension resource, and a caller may also pass null.
 */
data class DropdownItem(
    val id: Any,
    val model: DropdownModel,
    override val parcel: Any? = null,
    override val topRes: Int? = R.dimen.uikit_0_dp,
    override val bottomRes: Int? = R.dimen.uikit_0_dp,
    override val leftRes: Int? = R.dimen.uikit_0_dp,
    override val rightRes: Int? = R.dimen.uikit_0_dp
) : Item, ParcelItem, MarginItem {
    override val uniqueProperty: Any get() = id

    /**
     * Only the model is compared, so an item differing just in parcel or margins yields
     * modelChanged false.
     */
    override fun getChangePayload(other: Item): Any? {
        return (other as? DropdownItem)?.let {
            Payload(
                modelChanged = (model != it.model)
            )
        } ?: super.getChangePayload(other)
    }

    data class Payload(
        val modelChanged: Boolean
    )
}
