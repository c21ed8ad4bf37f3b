/*
 * Declares Auth0 login, logout and token checks, each taking an AuthMethod.Auth0; token checks
 * return one of three TokenCheckResult outcomes.
 */
package com.solvodex.client.v2.domain.repository

import com.auth0.android.authentication.AuthenticationException
import com.solvodex.client.v2.domain.model.auth.AuthMethod

interface Auth0Repository {

    @Throws(AuthenticationException::class)
    suspend fun login(method: AuthMethod.Auth0): String

    suspend fun logout(method: AuthMethod.Auth0)

    suspend fun ensureAccessTokenAvailable(method: AuthMethod.Auth0): TokenCheckResult

    /**
     * Only Changed carries data, the replacement token; Valid and ForceLogout carry none.
     */
    sealed interface TokenCheckResult {
        data object Valid: TokenCheckResult
        data class Changed(val token: String): TokenCheckResult
        data object ForceLogout: TokenCheckResult
    }
}
