/*
 * A list entry keyed by id that wraps nested items and reports whether those items changed.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item

data class SliderItem(
    val id: Any,
	val items: List<Item>
) : Item {
    override val uniqueProperty: Any get() = id

	override fun getChangePayload(other: Item): Any? {
		return if (other is SliderItem) {
			// Compares the two lists element by element through equals.
			Payload(items != other.items)
		} else {
			super.getChangePayload(other)
		}
	}

	data class Payload(
		val itemsChanged: Boolean
	)

}
