/*
 * A list entry keyed by id, with an optional image, title, subtitle and button and adjustable
 * margins; on update it reports which of those four parts differ.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.R
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.MarginItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text

data class SmallStateItem(
    val id: Any,
    val image: Image? = null,
    val title: Text? = null,
    val subTitle: Text? = null,
    val button: Button? = null,
    override val topRes: Int? = R.dimen.uikit_0_dp,
    override val bottomRes: Int? = R.dimen.uikit_0_dp,
    override val leftRes: Int? = R.dimen.uikit_0_dp,
    override val rightRes: Int? = R.dimen.uikit_0_dp
) : Item, MarginItem {
    override val uniqueProperty: Any get() = id

	override fun getChangePayload(other: Item): Any? {
		return if (other is SmallStateItem) {
			// Each flag is true when its field differs, so null against non-null counts as
			// changed; margins are not compared.
			Payload(
				image != other.image,
				title != other.title,
				subTitle != other.subTitle,
				button != other.button
			)
		} else {
			// Other item types fall back to the Item default.
			super.getChangePayload(other)
		}
	}

	data class Payload(
		val imageChanged: Boolean,
		val titleChanged: Boolean,
		val subTitleChanged: Boolean,
		val buttonChanged: Boolean,
	)

	data class ButtonClicked(val payload: Any) : ItemEvent

	data class Button(
		val text: Text,
		val payload: Any
	)

}
