/*
 * Contract for items that may show a chat status of optional text and image, whose click raises an
 * event carrying an optional message-id parcel.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.ItemEvent
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text

interface ChatStatusItem {
    val statusModel: Model?

    data class StatusParcel(val messageId: String)
    data class StatusClicked(val parcel: StatusParcel?) : ItemEvent
    data class Model(
        val text: Text?,
        val image: Image?,
        val parcel: StatusParcel?
    )
}
