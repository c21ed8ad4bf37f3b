/*
 * Pairs each request method with an Observable of the matching type, so one component can post
 * verification, login or logout requests for another to react to; logout emits only Unit.
 */
package com.solvodex.client.v2.domain.repository

import com.solvodex.client.v2.domain.model.AuthRequest
import com.solvodex.client.v2.domain.model.MagicLinkVerificationRequest
import io.reactivex.Observable

interface AuthRequestsRepository {

    fun requestVerificationResultProcess(request: MagicLinkVerificationRequest)

    fun observeVerificationResultProcessRequests(): Observable<MagicLinkVerificationRequest>

    fun requestLogin(request: AuthRequest)

    fun observeLoginRequests(): Observable<AuthRequest>

    fun requestLogout()

    fun observeLogoutRequests(): Observable<Unit>
}
