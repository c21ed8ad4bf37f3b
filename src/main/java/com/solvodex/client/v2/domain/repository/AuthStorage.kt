/*
 * Declares mutable session state: the access token, the current and available AuthMethodDto
 * values, user identity and role flags, push and Twilio credentials, and a pending AuthResponse.
 */
package com.solvodex.client.v2.domain.repository

import com.solvodex.client.v2.data.models.dto.AuthMethodDto
import com.solvodex.client.v2.data.models.response.AuthResponse
import io.reactivex.Observable

interface AuthStorage {

    var accessToken: String?
    var currentAuthMethod: AuthMethodDto?
    var authMethods: List<AuthMethodDto>?
    var sessionId: String
    /**
     * userId is a non-null Long, unlike userEmail and accessToken, which may be null.
     */
    var userId: Long
    var userEmail: String?
    var isRbacUser: Boolean
    var isStaff: Boolean
    var isAdmin: Boolean
    var isObserver: Boolean
    var isEmailVerified: Boolean
    var isRestrictedLogin: Boolean
    var isGuide: Boolean
    var tempAuthResponse: AuthResponse?

    var pushTokenDeferred: Boolean
    var pushToken: String?

    fun clearUserData()

    /**
     * Pairs a timestamp with an Observable of it; userIdObservable follows the same pattern for
     * userId.
     */
    val changeRequestTimestampObservable: Observable<Long>
    var changeRequestTimestamp: Long

    /**
     * Emits userId on subscribe and again whenever a sign-in or sign-out writes it.
     */
    val userIdObservable: Observable<Long>

    fun init()
    var twilioToken: String?
    var twilioIdentity: String?

    fun getInstallationId(): String
}
