/*
 * Shows a dialog model, reports its results through the callback and returns the created platform
 * dialog.
 */
package com.solvodex.client.uikit

import android.content.Context
import com.solvodex.client.base.Dialog

interface DialogDisplayer {
    fun displayDialog(
        context: Context,
        dialog: Dialog.Model,
        onResult: (Dialog.Result) -> Unit
    ): android.app.Dialog
}
