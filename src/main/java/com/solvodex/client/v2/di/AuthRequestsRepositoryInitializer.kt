/*
 * Acts as a no-argument function that creates a new AuthRequestsRepositoryImpl on every call, with
 * nothing cached.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.v2.data.repository.AuthRequestsRepositoryImpl

internal object AuthRequestsRepositoryInitializer : () -> AuthRequestsRepositoryImpl {

    override fun invoke(): AuthRequestsRepositoryImpl {
        return AuthRequestsRepositoryImpl()
    }
}
