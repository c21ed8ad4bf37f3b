/*
 * Declares Retrofit endpoints for logging out and changing the user's email. logout only reports
 * success by returning. changeUserEmail returns the full Response, so callers read the status code
 * and the AuthResponse body themselves.
 */
package com.solvodex.client.v2.data.network

import com.solvodex.client.v2.data.models.body.ChangeUserEmailBody
import com.solvodex.client.v2.data.models.response.AuthResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthorisedAuthService {

    @POST("client/auth/logout/")
    suspend fun logout()

    @POST("client/auth/change-email/")
    suspend fun changeUserEmail(@Body body: ChangeUserEmailBody): Response<AuthResponse>
}
