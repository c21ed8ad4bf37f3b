/*
 * Returns true only when a dialog result's parcel is an ItemClicked, which
 * ItemClickedResultMapper's cast requires.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Dialog
import com.solvodex.client.items.ItemClicked

object ItemClickedResultFilter : (Dialog.Result) -> Boolean {

    override fun invoke(result: Dialog.Result): Boolean {
        return result.parcel is ItemClicked
    }
}
