/*
 * Declares the app-wide authentication contract: login and role flags, the current and available
 * AuthMethod values, token exchange, magic-code checks, email changes and logout. Progress for
 * verification, user checks and email changes comes as RxJava Observables of Boolean, while auth
 * methods and the auth timer come as Kotlin Flows.
 */
package com.solvodex.client.v2.domain.repository

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.auth.AuthMethod
import com.solvodex.client.v2.domain.model.auth.AuthTimerResult
import com.solvodex.client.v2.domain.model.response.ChangeEmailResult
import com.solvodex.client.v2.domain.model.response.MagicLinkVerificationResult
import com.solvodex.client.v2.domain.model.response.UserCheckResult
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

interface AuthRepository {

    val isLoggedIn: Boolean
    val isRestricted: Boolean
    val isAdmin: Boolean

    suspend fun getCurrentAuthMethod(): AuthMethod?

    suspend fun clearAllData()

    suspend fun clearUserData()

    /**
     * The list arrives wrapped in Data, the same wrapper DataRepository and FileRepository use.
     */
    fun observeAuthMethods(): Flow<Data<List<AuthMethod>>>

    /**
     * Takes the token together with the Auth0 method it belongs to and returns Unit, so callers
     * get no result value.
     */
    suspend fun exchangeToken(
        token: String,
        method: AuthMethod.Auth0
    )

    suspend fun checkMagicCode(code: String): MagicLinkVerificationResult

    fun observeVerificationProgress(): Observable<Boolean>

    fun observeCheckUserProgress(): Observable<Boolean>

    fun observeChangeEmailProgress(): Observable<Boolean>

    suspend fun ensureAccessTokenAvailable(): UserCheckResult

    suspend fun logout()

    fun validateEmail(email: String): Boolean

    fun observeAuthTimer(): Flow<AuthTimerResult>

    /**
     * extra may be null, and so may each of its values.
     */
    suspend fun changeEmail(email: String, extra: Map<String, Any?>?): ChangeEmailResult

    suspend fun authenticateFromPendingResponse()
}
