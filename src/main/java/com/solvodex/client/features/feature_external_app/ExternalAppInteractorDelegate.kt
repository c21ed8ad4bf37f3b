/*
 * Per-app strategy: isSuitsFor picks the handler, isAvailable answers for it.
 */
package com.solvodex.client.features.feature_external_app

interface ExternalAppInteractorDelegate {
    fun isSuitsFor(app: ExternalApp): Boolean
    fun isAvailable(app: ExternalApp): Boolean
}
