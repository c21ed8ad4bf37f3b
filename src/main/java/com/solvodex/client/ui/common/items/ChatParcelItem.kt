/*
 * Marks a list item that may carry a chat message, which can be null.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.items.Item

interface ChatParcelItem: Item {

    val parcel: Message?
}
