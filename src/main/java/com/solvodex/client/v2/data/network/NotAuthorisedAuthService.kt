/*
 * Retrofit suspend POST endpoints for the user check, magic-link verification and OAuth token
 * exchange, each decoding an AuthResponse.
 */
package com.solvodex.client.v2.data.network

import com.solvodex.client.v2.data.models.body.CheckUserExistsBody
import com.solvodex.client.v2.data.models.body.ExchangeTokenBody
import com.solvodex.client.v2.data.models.response.AuthResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface NotAuthorisedAuthService {

    @POST("client/auth/check/")
    suspend fun checkUserExists(@Body body: CheckUserExistsBody): AuthResponse

    /**
     * The code is substituted into the path and URL-encoded by Retrofit, since encoded is not set.
     */
    @POST("client/auth/magic-link/{code}/")
    suspend fun verifyMagicLink(@Path("code") code: String): AuthResponse

    @POST("client/auth/oauth-verification/")
    suspend fun exchangeToken(@Body body: ExchangeTokenBody): AuthResponse
}
