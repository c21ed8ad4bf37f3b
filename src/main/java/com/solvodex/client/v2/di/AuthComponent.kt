/*
 * Holds an auth factory that must be assigned before use; it calls the provider on the first read
 * of authStorage and reuses that result.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.v2.domain.repository.AuthStorage

internal object AuthComponent {

    lateinit var factory: Factory

    class Factory(private val authStorageProvider: () -> AuthStorage) {
        val authStorage: AuthStorage by lazy { authStorageProvider() }
    }
}
