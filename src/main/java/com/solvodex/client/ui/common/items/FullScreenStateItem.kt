/*
 * Models a full-screen state as an immutable item whose identity is its id and whose differences
 * from another such item become per-field change flags.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text

data class FullScreenStateItem(
	val id: Any,
	val image: Image,
	val title: Text? = null,
	val description: Text? = null,
	val footer: Text? = null,
	val button: Button?
) : Item {
	override val uniqueProperty: Any get() = id

	/**
	 * Each flag uses data-class equality, so a flag is true when that field differs. An item of
	 * any other type falls back to the Item default.
	 */
	override fun getChangePayload(other: Item): Any? =
		if (other is FullScreenStateItem) {
			Payload(
				imageChanged = image != other.image,
				titleChanged = title != other.title,
				descriptionChanged = description != other.description,
				footerChanged = footer != other.footer,
				buttonChanged = button != other.button
			)
		} else {
			super.getChangePayload(other)
		}

	data class Payload(
		val imageChanged: Boolean,
		val titleChanged: Boolean,
		val descriptionChanged: Boolean,
		val footerChanged: Boolean,
		val buttonChanged: Boolean
	)

	data class Button(
		val text: Text,
		val payload: Any
	)

	data class ButtonClicked(val payload: Any) : ItemEvent
}
