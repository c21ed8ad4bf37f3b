/*
 * Models a rating row with its rating, step, optional text and a parcel string, identified by id;
 * getChangePayload flags which of rating, step and text differ from another RatingBarItem.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text

data class RatingBarItem(
    val id: Any,
    val rating: Float,
    val ratingStep: Float,
    val text: Text?,
    val parcel: String?
) : Item {
    override val uniqueProperty: Any get() = id
    data class Payload(
        val ratingChanged: Boolean,
        val ratingStepChanged: Boolean,
        val textChanged: Boolean
    )

    /**
     * The parcel is never compared; rating 3.5 against 4.0, with the same step and text, gives
     * Payload(true, false, false).
     */
    override fun getChangePayload(other: Item): Any? =
        if (other is RatingBarItem) {
            Payload(
                ratingChanged = rating != other.rating,
                ratingStepChanged = ratingStep != other.ratingStep,
                textChanged = text != other.text
            )
        } else super.getChangePayload(other)
}
