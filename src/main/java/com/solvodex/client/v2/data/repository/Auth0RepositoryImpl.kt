/*
 * Each call builds a fresh Auth0 account and a fresh CredentialsManager. They share state only
 * through the SharedPreferences file whose name combines the app name and the method name. login
 * runs the web sign-in, saves the credentials and returns the access token. logout clears the
 * saved credentials before ending the web session. ensureAccessTokenAvailable compares the token
 * stored in preferences with the one the manager returns, to decide between Valid, Changed and
 * ForceLogout.
 */
package com.solvodex.client.v2.data.repository

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.request.NetworkingClient
import com.solvodex.client.base.ActivityContextProvider
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.network.ConfigModel
import com.solvodex.client.v2.domain.model.auth.AuthMethod
import com.solvodex.client.v2.domain.repository.Auth0Repository
import com.solvodex.client.v2.domain.repository.Auth0Repository.TokenCheckResult

/**
 * Signs in through the Auth0 universal login of the given method and keeps its credentials in a
 * CredentialsManager per method, so an expired access token can be renewed with the refresh token.
 */
class Auth0RepositoryImpl(
    private val networkingClient: NetworkingClient,
    private val configModel: ConfigModel,
    private val contextProvider: ContextProvider,
    private val activityContextProvider: ActivityContextProvider,
) : Auth0Repository {

    /**
     * Every request made by this account goes through the injected networking client.
     */
    private fun account(method: AuthMethod.Auth0) = Auth0(method.clientId, method.domain).also {
        it.networkingClient = networkingClient
    }

    /**
     * The file name keeps methods apart: app name Trips and method name work give
     * Trips_auth0_work. ensureAccessTokenAvailable reads the same file directly.
     */
    private fun credentialsManager(method: AuthMethod.Auth0) = CredentialsManager(
        AuthenticationAPIClient(account(method)),
        SharedPreferencesStorage(contextProvider.get(), "${configModel.appName}_auth0_${method.name}")
    )

    override suspend fun login(method: AuthMethod.Auth0): String {
        val credentials = WebAuthProvider.login(account(method))
            .await((activityContextProvider.activityContext ?: contextProvider).get())
        credentialsManager(method).saveCredentials(credentials)
        return credentials.accessToken
    }

    override suspend fun logout(method: AuthMethod.Auth0) {
        // Local credentials are cleared first, so the stored sign-in is gone even when the web
        // logout fails.
        credentialsManager(method).clearCredentials()
        try {
            WebAuthProvider.logout(account(method)).await((activityContextProvider.activityContext ?: contextProvider).get())
        } catch (e: Throwable) {
            // After rethrowCancellationException, the failure is only logged and logout returns
            // normally.
            e.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Auth0 logout failed", e)
        }
    }

    override suspend fun ensureAccessTokenAvailable(method: AuthMethod.Auth0): TokenCheckResult {
        val manager = credentialsManager(method)
        // Without valid stored credentials, the result is ForceLogout and awaitCredentials is
        // never called.
        if (!manager.hasValidCredentials()) return TokenCheckResult.ForceLogout
        return try {
            // awaitCredentials renews an expired access token and stores the new one: only then is it Changed.
            val current = SharedPreferencesStorage(contextProvider.get(), "${configModel.appName}_auth0_${method.name}")
                .retrieveString(ACCESS_TOKEN_KEY)
            val stored = manager.awaitCredentials()
            if (stored.accessToken == current) TokenCheckResult.Valid else TokenCheckResult.Changed(stored.accessToken)
        } catch (e: Throwable) {
            e.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Auth0 credentials unavailable", e)
            // Any failure to obtain credentials also ends in ForceLogout.
            TokenCheckResult.ForceLogout
        }
    }

    private companion object {
        const val TAG = "Auth0Repository"
        // The key under which CredentialsManager stores the access token.
        const val ACCESS_TOKEN_KEY = "com.auth0.access_token"
    }
}
