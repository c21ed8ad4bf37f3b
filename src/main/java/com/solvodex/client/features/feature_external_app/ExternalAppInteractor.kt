/*
 * Single query answering whether an external app is usable here.
 */
package com.solvodex.client.features.feature_external_app

interface ExternalAppInteractor {
    fun isAvailable(app: ExternalApp): Boolean
}
