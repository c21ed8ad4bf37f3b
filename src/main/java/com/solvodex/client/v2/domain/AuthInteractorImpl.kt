/*
 * Coordinates sign-in across the app's own auth backend and Auth0. Auth0 tokens are exchanged
 * through AuthRepository, whose isRestricted flag then goes into the result. Logging out stops
 * chat, sync, notifications, image preloads, the unread flag and check-in state, then clears user
 * data from the tour, data and auth repositories. clearAllData runs that whole logout first, then
 * disposes analytics and clears everything else.
 */
package com.solvodex.client.v2.domain

import com.auth0.android.authentication.AuthenticationException
import com.solvodex.client.analytics_cp.domain.CpAnalyticsInteractor
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_check_in.domain.CheckInRepository
import com.solvodex.client.push.displayer.PushDisplayer
import com.solvodex.client.v2.domain.model.AuthRequest
import com.solvodex.client.v2.domain.model.auth.AuthMethod
import com.solvodex.client.v2.domain.model.response.ChangeEmailResult
import com.solvodex.client.v2.domain.model.response.UserCheckResult
import com.solvodex.client.v2.domain.repository.Auth0Repository
import com.solvodex.client.v2.domain.repository.AuthRepository
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.ImageRepository
import com.solvodex.client.v2.domain.repository.SyncRepository
import com.solvodex.client.v2.domain.repository.TourRepository
import com.solvodex.client.v2.domain.repository.UnreadMessagesObservable

class AuthInteractorImpl(
    private val tourRepository: TourRepository,
    private val imageRepository: ImageRepository,
    private val pushDisplayer: PushDisplayer,
    private val unreadMessagesObservable: UnreadMessagesObservable,
    private val dataRepository: DataRepository,
    private val authRepository: AuthRepository,
    private val auth0Repository: Auth0Repository,
    private val syncRepository: SyncRepository,
    private val analyticsInteractor: CpAnalyticsInteractor,
    private val conversationInteractor: ConversationInteractor,
    private val checkInRepository: CheckInRepository,
) : AuthInteractor {

    /**
     * An Auth0 session also has its provider token checked; a replaced token is exchanged again
     * and a rejected one ends the session.
     */
    override suspend fun ensureAccessTokenAvailable(): UserCheckResult {
        val result = authRepository.ensureAccessTokenAvailable()
        val method = authRepository.getCurrentAuthMethod()
        // Only a checked session signed in through Auth0 needs the provider check; any other
        // result or method is returned as it is.
        if (result !is UserCheckResult.Checked || method !is AuthMethod.Auth0) return result
        return when (val tokenResult = auth0Repository.ensureAccessTokenAvailable(method)) {
            is Auth0Repository.TokenCheckResult.Valid -> result
            is Auth0Repository.TokenCheckResult.Changed -> {
                // The flag is read only after exchangeToken returns, so it follows the exchange.
                authRepository.exchangeToken(tokenResult.token, method)
                UserCheckResult.Checked(authRepository.isRestricted)
            }
            is Auth0Repository.TokenCheckResult.ForceLogout -> UserCheckResult.ForceLogout
        }
    }

    /**
     * A local request changes the email; an Auth0 request signs in on the provider's page and
     * exchanges its token, and closing that page cancels the login.
     */
    override suspend fun login(request: AuthRequest): ChangeEmailResult {
        return when (val method = request.method) {
            is AuthMethod.Local -> authRepository.changeEmail(request.email, request.caller.extra)
            is AuthMethod.Auth0 -> try {
                // If login or exchangeToken throws AuthenticationException, the result is Canceled
                // or a general error; any other exception propagates to the caller.
                authRepository.exchangeToken(auth0Repository.login(method), method)
                ChangeEmailResult.Changed(authRepository.isRestricted)
            } catch (e: AuthenticationException) {
                if (e.isCanceled) ChangeEmailResult.Canceled else ChangeEmailResult.Error.General(e)
            }
        }
    }

    override suspend fun logout() {
        // The method is read first, so the Auth0 logout still gets it after authRepository.logout
        // has run.
        val method = authRepository.getCurrentAuthMethod()
        authRepository.logout()
        if (method is AuthMethod.Auth0) auth0Repository.logout(method)
        // Running services are stopped before any repository clears its user data.
        conversationInteractor.dispose()
        syncRepository.dispose()
        pushDisplayer.clear()
        imageRepository.clearPreloadQueue()
        unreadMessagesObservable.setUnreadMessages(false)
        checkInRepository.clear()
        tourRepository.clearUserData()
        dataRepository.clearUserData()
        authRepository.clearUserData()
    }

    override suspend fun clearAllData() {
        // logout runs first, so clearing all data always includes every user-data step.
        logout()
        analyticsInteractor.dispose()
        // Analytics is disposed only here; a plain logout leaves it undisposed.
        tourRepository.clearAllData()
        dataRepository.clearAllData()
        authRepository.clearAllData()
    }
}
