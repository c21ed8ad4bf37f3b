/*
 * Declares in-app update operations: a status flow, lifecycle hooks and update requests, with only
 * observeUpdateStatus and onPause not suspending.
 */
package com.solvodex.client.features.feature_in_app_update

import kotlinx.coroutines.flow.Flow

internal interface InAppUpdateInteractor {
    fun observeUpdateStatus(): Flow<UpdateStatus>

    suspend fun onCreate()
    suspend fun onResume()
    suspend fun requestUpdate(type: UpdateType)
    suspend fun completeUpdate()
    fun onPause()
}
