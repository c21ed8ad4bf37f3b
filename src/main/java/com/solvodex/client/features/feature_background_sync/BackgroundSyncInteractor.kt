/*
 * Exposes one call, init, that sets up periodic background work.
 */
package com.solvodex.client.features.feature_background_sync

interface BackgroundSyncInteractor {
    fun init()
}
