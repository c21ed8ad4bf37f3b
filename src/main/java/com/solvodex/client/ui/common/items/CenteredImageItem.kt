/*
 * Describes an entry with an optional image, text and description plus optional margin dimension
 * resources, identified by id.
 */
package com.solvodex.client.ui.common.items

import androidx.annotation.DimenRes
import com.solvodex.client.items.Item
import com.solvodex.client.items.MarginItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text

data class CenteredImageItem(
    val id: Any,
    val image: Image?,
    val text: Text?,
    val description: Text?,
    @DimenRes override val topRes: Int? = null,
    @DimenRes override val bottomRes: Int? = null,
    @DimenRes override val leftRes: Int? = null,
    @DimenRes override val rightRes: Int? = null,
) : Item, MarginItem {
    override val uniqueProperty: Any get() = id

    /**
     * Only the three content fields are compared, so a margin-only change yields an all-false
     * Payload; e.g. a changed description alone gives Payload(false, false, true). Other types use
     * Item's default.
     */
    override fun getChangePayload(other: Item): Any? = when (other) {
        is CenteredImageItem -> Payload(
            imageChanged = this.image != other.image,
            textChanged = this.text != other.text,
            descriptionChanged = this.description != other.description,
        )
        else -> super.getChangePayload(other)
    }

    data class Payload(
        val imageChanged: Boolean,
        val textChanged: Boolean,
        val descriptionChanged: Boolean
    )
}
