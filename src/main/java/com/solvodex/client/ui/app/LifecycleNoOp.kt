/*
 * Accepts any lifecycle value and does nothing, returning Unit.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.rxpm.PresentationModel.Lifecycle

private object LifecycleNoOp : (Lifecycle) -> Unit {
    override fun invoke(lifecycle: Lifecycle) = Unit
}
