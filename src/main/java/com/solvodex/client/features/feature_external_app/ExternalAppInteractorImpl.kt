/*
 * Routes each availability query to the first delegate whose isSuitsFor accepts the app, and
 * returns that delegate's answer unchanged.
 */
package com.solvodex.client.features.feature_external_app

import com.solvodex.client.base.ContextProvider
import com.solvodex.client.features.feature_external_app.delegates.SkypeInteractorDelegate
import com.solvodex.client.features.feature_external_app.delegates.WalletInteractorDelegate
import com.solvodex.client.features.feature_external_app.delegates.WhatsAppInteractorDelegate

class ExternalAppInteractorImpl(
    contextProvider: ContextProvider,
) : ExternalAppInteractor {

    /**
     * Each delegate accepts exactly one ExternalApp case, so the list order does not change
     * results.
     */
    private val delegates = listOf<ExternalAppInteractorDelegate>(
        SkypeInteractorDelegate(contextProvider),
        WalletInteractorDelegate(contextProvider),
        WhatsAppInteractorDelegate(contextProvider)
    )

    override fun isAvailable(app: ExternalApp): Boolean {
        // Only an app that no delegate accepts throws IllegalArgumentException; a delegate's own
        // failures come back as false.
        return delegates.firstOrNull { it.isSuitsFor(app) }?.isAvailable(app)
            ?: throw IllegalArgumentException("$app is not supported")
    }
}
