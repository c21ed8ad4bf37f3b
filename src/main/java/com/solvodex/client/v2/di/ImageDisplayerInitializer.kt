/*
 * Acts as a no-argument function that creates a new UiKitImageDisplayer each time it is invoked.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.uikit.UiKitImageDisplayer

internal object ImageDisplayerInitializer : () -> UiKitImageDisplayer {

    override fun invoke(): UiKitImageDisplayer {
        return UiKitImageDisplayer()
    }
}
