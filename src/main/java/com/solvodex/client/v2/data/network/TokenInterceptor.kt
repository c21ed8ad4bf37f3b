package com.solvodex.client.v2.data.network

import com.solvodex.client.v2.domain.repository.AuthStorage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored access token as a bearer token; requests go out without it while none is stored.
 */
class TokenInterceptor(private val authStorage: AuthStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read per request, so a token stored or cleared later applies to the next call.
        val token = authStorage.accessToken
        val request = chain.request()
        return chain.proceed(
            if (token.isNullOrEmpty()) request
            else request.newBuilder().header("Authorization", "Bearer $token").build()
        )
    }
}
