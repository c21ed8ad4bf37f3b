/*
 * Wraps the authentication backend and local auth storage behind AuthRepository and drives
 * sign-in, email change, magic-code checks, token exchange and guest token creation. Each network
 * call writes the returned token, flags and user data to authStorage, and the shared
 * saveAuthResponse also pushes user, settings and tour-operator data into the cache. Three
 * serialized BehaviorRelays report whether a request is in flight, and each one is reset in a
 * finally block. A mutex makes sure concurrent callers of ensureAccessTokenAvailable trigger at
 * most one user-check request at a time. Auth methods are read through a storage delegate that has
 * an in-memory map in front of it.
 */
package com.solvodex.client.v2.data.repository

import android.util.Patterns
import com.solvodex.client.base.Data
import com.solvodex.client.base.mapDataFlow
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.error.ChangeEmailException
import com.solvodex.client.error.CheckUserException
import com.solvodex.client.error.MagicCodeVerificationException
import com.solvodex.client.error.NoConnectionException
import com.solvodex.client.error.RequestThrottledException
import com.solvodex.client.error.ServerUnavailableException
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.DataStorageDelegate
import com.solvodex.client.v2.data.cache.Cache
import com.solvodex.client.v2.data.mapper.toDomain
import com.solvodex.client.v2.data.mapper.toDto
import com.solvodex.client.v2.data.mapper.toEntity
import com.solvodex.client.v2.data.mapper.toRelation
import com.solvodex.client.v2.data.models.body.ChangeUserEmailBody
import com.solvodex.client.v2.data.models.body.CheckUserExistsBody
import com.solvodex.client.v2.data.models.body.ExchangeTokenBody
import com.solvodex.client.v2.data.models.response.AuthResponse
import com.solvodex.client.v2.data.network.AuthorisedAuthService
import com.solvodex.client.v2.data.network.ConfigModel
import com.solvodex.client.v2.data.network.NotAuthorisedAuthService
import com.solvodex.client.v2.data.storage.PermissionStorage
import com.solvodex.client.v2.data.storage.SyncStorage
import com.solvodex.client.v2.domain.model.auth.AuthMethod
import com.solvodex.client.v2.domain.model.auth.AuthTimerResult
import com.solvodex.client.v2.domain.model.response.ChangeEmailResult
import com.solvodex.client.v2.domain.model.response.MagicLinkVerificationResult
import com.solvodex.client.v2.domain.model.response.UserCheckResult
import com.solvodex.client.v2.domain.repository.AuthRepository
import com.solvodex.client.v2.domain.repository.AuthStorage
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException

internal class AuthRepositoryImpl(
    private val configModel: ConfigModel,
    private val authStorage: AuthStorage,
    private val notAuthorisedAuthService: NotAuthorisedAuthService,
    private val authorisedAuthService: AuthorisedAuthService,
    private val syncStorage: SyncStorage,
    private val permissionsStorage: PermissionStorage,
    private val cache: Cache
) : AuthRepository {

    private companion object {
        const val TAG = "AuthRepository"
        const val AUTH_METHODS_KEY = "auth_methods"
    }

    /**
     * Each relay starts at false, so a new subscriber gets "idle" at once. toSerialized serializes
     * accept calls made from different coroutines or threads.
     */
    private val changeEmailProgress = BehaviorRelay.createDefault(false).toSerialized()
    private val checkUserProgress = BehaviorRelay.createDefault(false).toSerialized()
    private val verificationProgress = BehaviorRelay.createDefault(false).toSerialized()

    /**
     * Memory layer for authMethodsDelegate. It only ever holds the AUTH_METHODS_KEY entry.
     */
    private val authMethodsCache = ConcurrentHashMap<String, List<AuthMethod>>()
    /**
     * Stored methods that are missing or empty fall back to listOf(AuthMethod.Local), so storage
     * never yields an empty list. fromMemory treats an empty cached list as a miss.
     */
    private val authMethodsDelegate = DataStorageDelegate<String, List<AuthMethod>>(
        tag = TAG,
        fromStorage = { key ->
            authStorage.authMethods?.toDomain().orEmpty()
                .takeIf { it.isNotEmpty() } ?: listOf(AuthMethod.Local)
        },
        fromMemory = { authMethodsCache[it]?.takeIf { list -> list.isNotEmpty() } },
        toMemory = { key, data -> authMethodsCache[key] = data }
    )

    /**
     * Guards the slow path of ensureAccessTokenAvailable so that only one checkUserExists request
     * runs at a time.
     */
    private var ensureAccessTokenAvailableMutex = Mutex()

    override fun observeChangeEmailProgress(): Observable<Boolean> {
        return changeEmailProgress
    }

    override fun observeCheckUserProgress(): Observable<Boolean> {
        return checkUserProgress
    }

    override fun observeVerificationProgress(): Observable<Boolean> {
        return verificationProgress
    }

    override fun validateEmail(email: String): Boolean {
        // The empty check runs first, so "" returns false without running the regex.
        return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Sets changeEmailProgress to true for the duration of the call. The try/finally expression's
     * value is the result, and the also block logs only General errors.
     */
    override suspend fun changeEmail(email: String, extra: Map<String, Any?>?): ChangeEmailResult {
        Logger.log(Logger.Priority.DEBUG, TAG, "Change email to $email")
        changeEmailProgress.accept(true)
        return try {
            // The cast of extra is unchecked, so null values inside the map are not checked at
            // runtime.
            val response = authorisedAuthService.changeUserEmail(
                @Suppress("UNCHECKED_CAST") ChangeUserEmailBody(email, extra as Map<String, Any>?)
            )
            Logger.log(Logger.Priority.INFO, null, "changeEmail $response")
            val responseBody = response.body()
            when (response.code()) {
                // Email verification required
                200 -> {
                    ChangeEmailResult.VerificationRequired(
                        email = email,
                        message = responseBody?.message,
                        alwaysAllowShortCodes = responseBody?.alwaysAllowShortCodes ?: false
                    )
                }
                // Email changed
                201 -> {
                    // Status 201 means the email was changed. The new token and flags are stored,
                    // and isRestrictedLogin defaults to true when the response omits it.
                    authStorage.accessToken = responseBody?.token
                    authStorage.isEmailVerified = responseBody?.emailVerified ?: false
                    authStorage.isRestrictedLogin = responseBody?.isRestrictedLogin ?: true
                    authStorage.currentAuthMethod = AuthMethod.Local.toDto()
                    saveAuthResponse(responseBody)
                    // Reads back the value just written, so a missing field yields Changed(true).
                    ChangeEmailResult.Changed(authStorage.isRestrictedLogin)
                }
                // Something is wrong
                else -> {
                    // Any status other than 200 or 201 becomes a General error that wraps an
                    // HttpException built from the response.
                    val exception = HttpException(response)
                    ChangeEmailResult.Error.General(ChangeEmailException(exception))
                }
            }
        } catch (exception: Throwable) {
            // Coroutine cancellation is rethrown rather than turned into a ChangeEmailResult.
            exception.rethrowCancellationException()
            when (exception) {
                is RequestThrottledException -> ChangeEmailResult.Error.RequestThrottled
                is ServerUnavailableException -> ChangeEmailResult.Error.ServerUnavailable
                else -> {
                    ChangeEmailResult.Error.General(ChangeEmailException(exception))
                }
            }
        } finally {
            // The request timestamp is stamped on every outcome, including errors and
            // cancellation.
            authStorage.changeRequestTimestamp = System.currentTimeMillis()
            changeEmailProgress.accept(false)
        }.also { result ->
            if (result is ChangeEmailResult.Error.General) {
                Logger.log(Logger.Priority.ERROR, TAG, "Change email error, $email.", result.cause)
            }
        }
    }

    override suspend fun clearUserData() {
        // Clears per-user auth, permission and sync data on the IO dispatcher.
        withContext(Dispatchers.IO) {
            authStorage.clearUserData()
            permissionsStorage.clearUserData()
            syncStorage.clearUserData()
        }
    }

    override suspend fun clearAllData() {
        withContext(Dispatchers.IO) {
            syncStorage.clearCommonData()
            syncStorage.clearUserData()
        }
    }

    override suspend fun checkMagicCode(code: String): MagicLinkVerificationResult {
        verificationProgress.accept(true)
        return try {
            // A successful verification only parks the response in tempAuthResponse. The token is
            // not stored until authenticateFromPendingResponse runs.
            val authResponse = notAuthorisedAuthService.verifyMagicLink(code)
            authStorage.tempAuthResponse = authResponse
            // isNewUser compares the stored email with the response email. With no stored email
            // and a non-null response email it is true; if both are null it is false.
            MagicLinkVerificationResult.Verified(
                isRestricted = authResponse.isRestrictedLogin ?: true,
                isNewUser = authStorage.userEmail != authResponse.user?.email
            )
        } catch (exception: Throwable) {
            exception.rethrowCancellationException()
            when (exception) {
                is RequestThrottledException -> MagicLinkVerificationResult.Error.RequestThrottled
                is ServerUnavailableException -> MagicLinkVerificationResult.Error.ServerUnavailable
                is HttpException -> if (exception.code() == 404) {
                    // A 404 is reported as an expired link. It carries the current stored
                    // restriction flag, not one from the response.
                    MagicLinkVerificationResult.Error.LinkExpired(isRestricted)
                } else {
                    MagicLinkVerificationResult.Error.General(MagicCodeVerificationException(exception))
                }
                else -> MagicLinkVerificationResult.Error.General(MagicCodeVerificationException(exception))
            }
        } finally {
            verificationProgress.accept(false)
        }.also { result ->
            if (result is MagicLinkVerificationResult.Error.General) {
                Logger.log(Logger.Priority.ERROR, TAG, "Check magic code error.", result.cause)
            }
        }
    }

    /**
     * Must follow a successful checkMagicCode. Otherwise checkNotNull throws IllegalStateException
     * with "Temp auth response not found".
     */
    override suspend fun authenticateFromPendingResponse() = withContext(Dispatchers.IO) {
        val loginResponse = checkNotNull(authStorage.tempAuthResponse) { "Temp auth response not found" }
        authStorage.accessToken = loginResponse.token
        // Users signed in through a magic code are always stored as email-verified and
        // unrestricted, whatever the pending response says.
        authStorage.isEmailVerified = true
        authStorage.isRestrictedLogin = false
        authStorage.currentAuthMethod = AuthMethod.Local.toDto()
        saveAuthResponse(loginResponse)
        // Clear temporary response
        authStorage.tempAuthResponse = null
    }

    override val isLoggedIn: Boolean
        get() = !authStorage.accessToken.isNullOrEmpty()

    override val isRestricted: Boolean
        get() = authStorage.isRestrictedLogin

    override val isAdmin: Boolean
        get() = authStorage.isAdmin

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeAuthTimer(): Flow<AuthTimerResult> {
        // transformLatest cancels the running countdown whenever a new timestamp arrives, so the
        // timer restarts from the latest request.
        return authStorage.changeRequestTimestampObservable
            .asFlow()
            .transformLatest { requestTime ->
                emitAll(
                    flow<AuthTimerResult> {
                        val waitTime = 30_000L // 30 seconds
                        while (true) {
                            if (!currentCoroutineContext().isActive) return@flow
                            val currentTime = System.currentTimeMillis()
                            // Example: requestTime 10_000 and now 25_300 give 14_700 ms remaining,
                            // so Waiting(14) is emitted. The seconds are truncated by integer
                            // division.
                            val timeRemaining = requestTime + waitTime - currentTime
                            // A timestamp of 0 is treated as "no request yet" and completes at
                            // once.
                            if (timeRemaining > 0 && requestTime != 0L) {
                                emit(AuthTimerResult.Waiting(timeRemaining / 1_000))
                                // Ticks every half second so the whole-second value shown never
                                // lags by more than about 0.5 s.
                                delay(500L)
                            } else {
                                emit(AuthTimerResult.Completed)
                                return@flow
                            }
                        }
                    }
                )
            }
            .flowOn(Dispatchers.IO)
    }

    override fun observeAuthMethods(): Flow<Data<List<AuthMethod>>> {
        // Only AuthMethod.Local entries pass through the filter. The storage default guarantees
        // that at least Local is present when the stored list is empty.
        return authMethodsDelegate.observe(AUTH_METHODS_KEY)
            .mapDataFlow { it.filter { method -> method == AuthMethod.Local } }
    }

    override suspend fun getCurrentAuthMethod(): AuthMethod = withContext(Dispatchers.IO) {
        // Falls back to Local when no method has been stored.
        authStorage.currentAuthMethod?.toDomain() ?: AuthMethod.Local
    }

    override suspend fun ensureAccessTokenAvailable(): UserCheckResult = withContext(Dispatchers.IO) {
        Logger.log(Logger.Priority.DEBUG, TAG, "Ensure access token request received.")
        // Fast path without the lock for callers that already have a token.
        if (!authStorage.accessToken.isNullOrEmpty()) {
            Logger.log(Logger.Priority.DEBUG, TAG, "Access token already available, skipping request.")
            return@withContext UserCheckResult.Checked(authStorage.isRestrictedLogin)
        }
        ensureAccessTokenAvailableMutex.withLock {
            Logger.log(Logger.Priority.DEBUG, TAG, "Ensure access token lock entered.")
            // Re-checked under the lock because another caller may have fetched a token while this
            // one was waiting.
            if (!authStorage.accessToken.isNullOrEmpty()) {
                Logger.log(Logger.Priority.DEBUG, TAG, "Access token became available during lock, skip request.")
                // Returning from inside withLock still releases the mutex.
                return@withContext UserCheckResult.Checked(authStorage.isRestrictedLogin)
            }
            Logger.log(Logger.Priority.DEBUG, TAG, "Ensure access token request started.")
            // Its UserCheckResult becomes the result of the whole call.
            ensureAccessTokenAvailableInternal()
        }
    }

    override suspend fun logout() {
        // A failed server logout is only logged, and no local data is cleared here.
        try {
            authorisedAuthService.logout()
        } catch (exception: Throwable) {
            exception.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Failed to logout from server.", exception)
        }
    }

    /**
     * Reuses changeEmailProgress as its progress signal. Unlike the other calls, it lets
     * exceptions other than the finally-handled reset reach the caller.
     */
    override suspend fun exchangeToken(token: String, method: AuthMethod.Auth0) {
        changeEmailProgress.accept(true)
        try {
            val response = notAuthorisedAuthService.exchangeToken(
                ExchangeTokenBody(
                    host = configModel.backendCode,
                    idx = -1L,
                    clientId = method.clientId,
                    token = token
                )
            )
            authStorage.accessToken = response.token
            // The defaults here are the reverse of the guest check: a missing emailVerified counts
            // as verified, and a missing isRestrictedLogin counts as unrestricted.
            authStorage.isEmailVerified = response.emailVerified ?: true
            authStorage.isRestrictedLogin = response.isRestrictedLogin ?: false
            authStorage.currentAuthMethod = method.toDto()
            saveAuthResponse(response)
        } finally {
            changeEmailProgress.accept(false)
        }
    }

    private suspend fun saveAuthResponse(response: AuthResponse?): Unit = withContext(Dispatchers.IO) {
        // A null response resets the user fields to defaults: id 0, no email and all role flags
        // false.
        authStorage.userId = response?.user?.id ?: 0
        authStorage.userEmail = response?.user?.email
        authStorage.isStaff = response?.user?.isStaff ?: false
        authStorage.isAdmin = response?.user?.isAdmin ?: false
        authStorage.isGuide = response?.user?.isGuide ?: false
        authStorage.isObserver = response?.user?.isObserver ?: false
        authStorage.isRbacUser = response?.user?.isRbacUser ?: false
        // Auth methods are always written to storage, even as null. The in-memory layer is only
        // updated when the response carries methods.
        authStorage.authMethods = response?.authMethods
        val fetchedMethods = response?.authMethods?.toDomain()
        if (fetchedMethods != null) {
            // Writes the new list to memory and then passes it to invalidate, so observers of
            // AUTH_METHODS_KEY can pick up the fetched methods.
            authMethodsDelegate.updateMemory(AUTH_METHODS_KEY, fetchedMethods)
            authMethodsDelegate.invalidate(AUTH_METHODS_KEY, fetchedMethods)
        }
        // Each related object is cached only when present in the response, as a single-element
        // list where the cache API takes lists.
        response?.tourOperator?.toRelation(0L)?.let { cache.saveTourOperator(listOf(it)) }
        response?.user?.toEntity(0, { null })?.let { cache.saveUser(listOf(it)) }
        response?.settings?.toEntity()?.let { cache.saveSettings(it) }
    }

    private suspend fun ensureAccessTokenAvailableInternal() = withContext(Dispatchers.IO) {
        // Send request to the server
        checkUserProgress.accept(true)
        try {
            // Requests a token for this device session, identified by authStorage.sessionId.
            val response = notAuthorisedAuthService.checkUserExists(
                CheckUserExistsBody(deviceId = authStorage.sessionId)
            )
            Logger.log(Logger.Priority.INFO, null, "checkUser $response")
            authStorage.accessToken = response.token
            // Unlike exchangeToken, missing fields default to unverified and restricted.
            authStorage.isEmailVerified = response.emailVerified ?: false
            authStorage.isRestrictedLogin = response.isRestrictedLogin ?: true
            saveAuthResponse(response)
            UserCheckResult.Checked(authStorage.isRestrictedLogin)
        } catch (exception: Throwable) {
            exception.rethrowCancellationException()
            when (exception) {
                is RequestThrottledException -> UserCheckResult.Error.RequestThrottled
                is ServerUnavailableException -> UserCheckResult.Error.ServerUnavailable
                is NoConnectionException -> UserCheckResult.Error.General(cause = exception)
                else -> UserCheckResult.Error.General(cause = CheckUserException(exception))
            }
        } finally {
            // The progress flag is cleared whether the request succeeds, fails or is cancelled.
            checkUserProgress.accept(false)
        }.also { result ->
            if (result is UserCheckResult.Error.General) {
                Logger.log(Logger.Priority.ERROR, TAG, "Check user error.", result.cause)
            }
        }
    }
}
