/*
 * Routes authentication requests (login, logout, magic-link verification) from the callers that
 * issue them to whatever subscribes to the matching observe method. Each request method pushes its
 * argument into its own relay, and the observe method hands that same relay out as an Observable.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.v2.domain.model.AuthRequest
import com.solvodex.client.v2.domain.model.MagicLinkVerificationRequest
import com.solvodex.client.v2.domain.repository.AuthRequestsRepository
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class AuthRequestsRepositoryImpl : AuthRequestsRepository {

    /**
     * Each PublishRelay delivers a value only to subscribers already attached when accept is
     * called. It keeps no earlier values and never sends an error or completion, so a request made
     * before anyone observes is lost.
     */
    private val loginRequests: PublishRelay<AuthRequest> = PublishRelay.create()
    private val logoutRequests: PublishRelay<Unit> = PublishRelay.create()
    private val verificationResultProcessRequests: PublishRelay<MagicLinkVerificationRequest> = PublishRelay.create()

    override fun requestLogin(request: AuthRequest) {
        loginRequests.accept(request)
    }

    override fun requestLogout() {
        logoutRequests.accept(Unit)
    }

    override fun requestVerificationResultProcess(
        request: MagicLinkVerificationRequest
    ) {
        verificationResultProcessRequests.accept(request)
    }

    override fun observeLoginRequests(): Observable<AuthRequest> = loginRequests

    override fun observeLogoutRequests(): Observable<Unit> = logoutRequests

    override fun observeVerificationResultProcessRequests(): Observable<MagicLinkVerificationRequest> {
        return verificationResultProcessRequests
    }
}
