/*
 * Models a profile row holding an image, a name, an optional description and button label, and
 * margin dimension resources. The id supplies its identity. getChangePayload compares it with
 * another ProfileImageItem and flags which of the four displayed fields differ; for any other Item
 * type it defers to the Item default. Two event objects stand for button and image clicks.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.R
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.MarginItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text

data class ProfileImageItem(
    val id: Any,
    val image: Image,
    val name: Text,
    val description: Text? = null,
    val button: Text? = null,
    override val topRes: Int? = null,
    override val bottomRes: Int? = R.dimen.uikit_16_dp,
    override val leftRes: Int? = R.dimen.uikit_16_dp,
    override val rightRes: Int = R.dimen.uikit_16_dp
) : Item, MarginItem {
    override val uniqueProperty: Any get() = id
    data class Payload(
        val imageChanged: Boolean,
        val nameChanged: Boolean,
        val descriptionChanged: Boolean,
        val buttonChanged: Boolean
    )

    /**
     * Margins are not compared, so two items differing only in margins give Payload(false, false,
     * false, false); a new description alone gives Payload(false, false, true, false).
     */
    override fun getChangePayload(other: Item): Any? =
        if (other is ProfileImageItem) {
            Payload(
                imageChanged = image != other.image,
                nameChanged = name != other.name,
                descriptionChanged = description != other.description,
                buttonChanged = button != other.button
            )
        } else super.getChangePayload(other)

    object ButtonClickedEvent : ItemEvent
    object ImageClicked : ItemEvent
}
