/*
 * Extracts the ItemEvent parcel; the cast throws ClassCastException for any other parcel type.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Dialog
import com.solvodex.client.items.ItemEvent

object ItemEventResultMapper : (Dialog.Result) -> Any {

    override fun invoke(result: Dialog.Result): Any = result.parcel as ItemEvent
}
