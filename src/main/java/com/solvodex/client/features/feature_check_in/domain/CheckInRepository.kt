/*
 * Defines the contract between check-in features and their data source. Callers observe a tour's
 * combined check-in state as a Flow, while suspend calls sync, check in by QR code, update
 * statuses and clear.
 */
package com.solvodex.client.features.feature_check_in.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInRequest
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInResult
import com.solvodex.client.features.feature_check_in.domain.model.UpdateCheckInRequest

import kotlinx.coroutines.flow.Flow

interface CheckInRepository {

    fun observeCheckInState(tourId: Long): Flow<Data<CheckInCompositeState>>
    suspend fun syncStateIfNeeded()

    suspend fun checkInViaQrCode(request: QrCodeCheckInRequest): QrCodeCheckInResult

    suspend fun updateCheckInStatus(request: UpdateCheckInRequest)

    suspend fun clear()
}
