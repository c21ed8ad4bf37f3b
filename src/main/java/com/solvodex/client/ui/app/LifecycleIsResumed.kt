/*
 * Tests whether a presentation model lifecycle value is exactly RESUMED.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.rxpm.PresentationModel.Lifecycle

private object LifecycleIsResumed : (Lifecycle) -> Boolean {
    override fun invoke(lifecycle: Lifecycle) = lifecycle == Lifecycle.RESUMED
}
