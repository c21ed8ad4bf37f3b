/*
 * Builds a new Auth0 DefaultClient for network requests, with its request logging turned off.
 */
package com.solvodex.client.v2.di

import com.auth0.android.request.DefaultClient

internal object Auth0NetworkClientInitializer : () -> DefaultClient {

    override fun invoke(): DefaultClient {
        return DefaultClient(enableLogging = false)
    }
}
