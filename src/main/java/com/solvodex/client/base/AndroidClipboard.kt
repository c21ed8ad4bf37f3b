/*
 * Copies text to the system clipboard as plain text, and first turns styled Text into a string
 * through the UI kit's text displayer.
 */
package com.solvodex.client.base

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.getUiKitContext

class AndroidClipboard(private val context: Context) : Clipboard {

    private val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    override fun copy(value: String) {
        // The copied value also serves as the clip's label.
        val data = ClipData.newPlainText(value, value)
        manager.setPrimaryClip(data)
    }

    override fun copy(value: Text) {
        context.getUiKitContext()
            .textDisplayer
            .displayText(value) { copy(it.toString()) }
    }
}
