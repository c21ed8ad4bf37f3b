/*
 * Acts as a no-argument function that returns a new UiKitBlockingProgress each time it is invoked.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.uikit.blocking_progress.UiKitBlockingProgress

internal object BlockingProgressInitializer : () -> UiKitBlockingProgress {

    override fun invoke(): UiKitBlockingProgress {
        return UiKitBlockingProgress()
    }
}
