/*
 * Stamps each request with the installation ID and session ID from the auth storage and a fresh
 * random request ID, replacing any same-named headers already set.
 */
package com.solvodex.client.v2.data.network

import com.solvodex.client.v2.domain.repository.AuthStorage
import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID

class IdsInterceptor(private val authStorage: AuthStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return with(chain) {
            proceed(
                request()
                    .newBuilder()
                    .header("X-Installation-ID", authStorage.getInstallationId())
                    .header("X-Session-ID", authStorage.sessionId)
                    .header("X-Request-ID", UUID.randomUUID().toString())
                    .build()
            )
        }
    }
}
