/*
 * A list entry holding only an id, which also serves as its identity.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item

data class EmojiImageLoadingItem(
    val id: Any
) : Item {
    override val uniqueProperty: Any get() = id
}
