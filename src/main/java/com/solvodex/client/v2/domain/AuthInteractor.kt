/*
 * Domain entry point for sign-in: checking the session token, logging in, logging out, and wiping
 * all stored data.
 */
package com.solvodex.client.v2.domain

import com.solvodex.client.v2.domain.model.AuthRequest
import com.solvodex.client.v2.domain.model.response.ChangeEmailResult
import com.solvodex.client.v2.domain.model.response.UserCheckResult

interface AuthInteractor {

    suspend fun ensureAccessTokenAvailable(): UserCheckResult

    suspend fun login(request: AuthRequest): ChangeEmailResult

    suspend fun logout()

    suspend fun clearAllData()
}
