/*
 * Acts as a no-argument function that creates a new UiKitDialogDisplayer each time it is invoked.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.uikit.UiKitDialogDisplayer

internal object DialogDisplayerInitializer : () -> UiKitDialogDisplayer {

    override fun invoke(): UiKitDialogDisplayer {
        return UiKitDialogDisplayer()
    }
}
