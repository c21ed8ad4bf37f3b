/*
 * Keeps authentication and session state in a private SharedPreferences file, and each property
 * reads or writes one key, falling back to a fixed default when the key is absent. Objects and
 * lists are stored as JSON strings through jsonConverter, and a missing or unparseable string
 * reads back as the default. Two Long keys can also be watched as Observables driven by a
 * preference change listener. The installation id is created only by init, and a read/write lock
 * orders that against getInstallationId. clearUserData resets the per-user keys but leaves the
 * installation id, push token, deferral flag, tempAuthResponse and authMethods in place.
 */
package com.solvodex.client.v2.data.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.json.JsonConverter
import com.solvodex.client.v2.data.models.dto.AuthMethodDto
import com.solvodex.client.v2.data.models.response.AuthResponse
import com.solvodex.client.v2.domain.repository.AuthStorage
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import java.util.UUID
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.LazyThreadSafetyMode
import kotlin.concurrent.read
import kotlin.concurrent.write

class AuthStorageImpl(
    private val jsonConverter: JsonConverter,
    private val context: Context
) : AuthStorage {
    /**
     * Opens the preference file lazily, on first property access, and only once even if several
     * threads race.
     */
    private val pref by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Guards only the installation id: init holds the write lock, so a concurrent
     * getInstallationId waits until the id has been written.
     */
    private val initLock = ReentrantReadWriteLock()

    override var accessToken: String?
        get() = pref.getString(ACCESS_TOKEN_KEY, null)
        set(value) {
            pref.edit { putString(ACCESS_TOKEN_KEY, value) }
        }

    override var isEmailVerified: Boolean
        get() = pref.getBoolean(EMAIL_VERIFIED_KEY, false)
        set(value) {
            pref.edit { putBoolean(EMAIL_VERIFIED_KEY, value) }
        }

    /**
     * Reads as true when never written, and clearUserData writes true back, so a fresh or cleared
     * state counts as restricted.
     */
    override var isRestrictedLogin: Boolean
        get() = pref.getBoolean(RESTRICTED_LOGIN_KEY, true)
        set(value) {
            pref.edit { putBoolean(RESTRICTED_LOGIN_KEY, value) }
        }

    override var userEmail: String?
        get() = pref.getString(EMAIL_KEY, null)
        set(value) {
            pref.edit { putString(EMAIL_KEY, value) }
        }

    override var sessionId: String
        get() = pref.getString(SESSION_ID_KEY, null) ?: run {
            val sessionID = UUID.randomUUID().toString()
            sessionId = sessionID
            Logger.log(Logger.Priority.INFO, null, "new session id generated $sessionID")
            return@run sessionID
        }
        set(value) {
            pref.edit { putString(SESSION_ID_KEY, value) }
        }

    override fun getInstallationId(): String {
        return initLock.read {
            // orEmpty turns a missing id, as before init has run, into an empty string instead of
            // null.
            pref.getString(INSTALL_ID_KEY, null).orEmpty()
        }
    }

    override var userId: Long
        get() = try {
            // A value stored earlier as an Int makes getLong throw ClassCastException, and it is
            // then read with getInt and widened, e.g. Int 42 becomes 42L. The setter always writes
            // a Long.
            pref.getLong(USER_ID_KEY, 0)
        } catch (e: ClassCastException) {
            pref.getInt(USER_ID_KEY, 0).toLong()
        }
        set(value) {
            pref.edit { putLong(USER_ID_KEY, value) }
        }

    override var twilioToken: String?
        get() = pref.getString(TWILIO_TOKEN, null)
        set(value) {
            pref.edit { putString(TWILIO_TOKEN, value) }
        }

    override var twilioIdentity: String?
        get() = pref.getString(TWILIO_IDENTITY, null)
        set(value) {
            pref.edit { putString(TWILIO_IDENTITY, value) }
        }

    override var pushToken: String?
        get() = pref.getString(PUSH_TOKEN, null)
        set(value) {
            pref.edit { putString(PUSH_TOKEN, value) }
        }

    override var pushTokenDeferred: Boolean
        get() = pref.getBoolean(PUSH_TOKEN_DEFERRED, false)
        set(value) {
            pref.edit { putBoolean(PUSH_TOKEN_DEFERRED, value) }
        }

    override var tempAuthResponse: AuthResponse?
        get() = pref
        .getObject<AuthResponse>(TEMP_USER_RESPONSE, null)
        set(value) {
            pref.edit { putObject(TEMP_USER_RESPONSE, value) }
        }

    override var isStaff: Boolean
        get() = pref.getBoolean(IS_STAFF_KEY, false)
        set(value) {
            pref.edit { putBoolean(IS_STAFF_KEY, value) }
        }

    override var isAdmin: Boolean
        get() = pref.getBoolean(IS_ADMIN_KEY, false)
        set(value) {
            pref.edit { putBoolean(IS_ADMIN_KEY, value) }
        }

    override var isGuide: Boolean
        get() = pref.getBoolean(IS_GUIDE_KEY, false)
        set(value) {
            pref.edit { putBoolean(IS_GUIDE_KEY, value) }
        }

    override var isObserver: Boolean
        get() = pref.getBoolean(IS_OBSERVER_KEY, false)
        set(value) {
            pref.edit { putBoolean(IS_OBSERVER_KEY, value) }
        }

    override var isRbacUser: Boolean
        get() = pref.getBoolean(IS_RBAC_USER_KEY, false)
        set(value) {
            pref.edit { putBoolean(IS_RBAC_USER_KEY, value) }
        }

    override var changeRequestTimestamp: Long
        get() = pref.getLong(CHANGE_REQUEST_TIMESTAMP, 0)
        set(value) {
            pref.edit { putLong(CHANGE_REQUEST_TIMESTAMP, value) }
        }

    override val changeRequestTimestampObservable: Observable<Long>
        get() = keyObservable(CHANGE_REQUEST_TIMESTAMP) { changeRequestTimestamp }

    override val userIdObservable: Observable<Long>
        get() = keyObservable(USER_ID_KEY) { userId }

    /**
     * Emits the current value on subscribe and again each time this key changes, calling value()
     * to re-read the preference rather than using the listener's argument.
     */
    private fun keyObservable(key: String, value: () -> Long): Observable<Long> =
        Observable.create { emitter ->
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, k ->
                if (k == key && !emitter.isDisposed) {
                    emitter.onNext(value())
                }
            }
            // The listener is registered before the first read, so a write that lands in between
            // still produces an emission instead of being missed.
            pref.registerOnSharedPreferenceChangeListener(listener)
            if (!emitter.isDisposed) {
                emitter.onNext(value())
            }
            // Disposing unregisters the listener, so each subscription owns exactly one listener
            // for its lifetime.
            emitter.setDisposable(
                Disposables.fromAction {
                    pref.unregisterOnSharedPreferenceChangeListener(listener)
                }
            )
        }

    override var authMethods: List<AuthMethodDto>?
        get() = pref
        .getList<AuthMethodDto>(AUTH_METHODS_KEY, null)
        set(value) {
            pref.edit { putList(AUTH_METHODS_KEY, value) }
        }

    override var currentAuthMethod: AuthMethodDto?
        get() = pref
        .getObject<AuthMethodDto>(CURRENT_AUTH_METHOD_KEY, null)
        set(value) {
            pref.edit { putObject(CURRENT_AUTH_METHOD_KEY, value) }
        }

    /**
     * Must run before getInstallationId is expected to return a real id.
     */
    override fun init() = initLock.write {
        initializeInstallId()
    }

    override fun clearUserData() {
        // Each assignment applies a separate edit, so userId and changeRequestTimestamp observers
        // each see their own change as it happens, not one batched update.
        accessToken = null
        isEmailVerified = false
        // Restores the getter's default of true rather than the false used for the other flags.
        isRestrictedLogin = true
        // Writes null directly because the sessionId setter takes a non-null String. A null
        // putString removes the key, so the next sessionId read generates a new UUID.
        pref.edit { putString(SESSION_ID_KEY, null) }
        userEmail = null
        userId = 0
        twilioToken = null
        twilioIdentity = null
        isStaff = false
        isAdmin = false
        isGuide = false
        isObserver = false
        isRbacUser = false
        changeRequestTimestamp = 0
        currentAuthMethod = null
    }

    private fun initializeInstallId() {
        val key = INSTALL_ID_KEY
        // Generates only when absent, so repeated init calls and clearUserData keep the same
        // installation id.
        if (pref.getString(key, null) == null) {
            val value = UUID.randomUUID().toString()
            pref.edit { putString(key, value) }
            Logger.log(Logger.Priority.INFO, null, "new installation id generated $value")
        }
    }

    /**
     * The reified T supplies the class for serialization. A null value writes a null string, which
     * removes the key.
     */
    private inline fun <reified T> SharedPreferences.Editor.putObject(
        key: String,
        value: T?
    ) {
        putString(
            key,
            value?.let { jsonConverter.toJson(it, T::class.java) }
        )
    }

    /**
     * Builds a List<T> parameterized type because the element type is erased from the list
     * instance itself.
     */
    private inline fun <reified T> SharedPreferences.Editor.putList(
        key: String,
        value: List<T>?
    ) {
        putString(
            key,
            value?.let {
                val type = jsonConverter.getParametrizedType(List::class.java, T::class.java)
                jsonConverter.toJson(it, type)
            }
        )
    }

    /**
     * A missing key, an exception thrown while parsing (caught by runCatching), or a null parse
     * result all give default.
     */
    private inline fun <reified T> SharedPreferences.getObject(
        key: String,
        default: T?
    ): T? = getString(key, null)?.runCatching {
        jsonConverter.fromJson<T>(
            this,
            T::class.java
        )
    }?.getOrNull() ?: default

    /**
     * Same fallback as getObject, but it parses against the List<T> type so the elements
     * deserialize as T.
     */
    private inline fun <reified T> SharedPreferences.getList(
        key: String,
        default: List<T>?
    ): List<T>? = getString(key, null)
        ?.runCatching {
            val type = jsonConverter.getParametrizedType(List::class.java, T::class.java)
            jsonConverter.fromJson<List<T>>(this, type)
        }
        ?.getOrNull()
        ?: default

    /**
     * These strings are the on-disk key names. Renaming one makes values already stored under the
     * old name unreadable.
     */
    private companion object {
        const val PREF_NAME = "login_storage"
        const val ACCESS_TOKEN_KEY = "access_token"
        const val EMAIL_VERIFIED_KEY = "email_verified"
        const val RESTRICTED_LOGIN_KEY = "restricted_login"
        const val EMAIL_KEY = "email"
        const val SESSION_ID_KEY = "session_id"
        const val INSTALL_ID_KEY = "install_id"
        const val USER_ID_KEY = "user_id"
        const val TWILIO_TOKEN = "twilio_token"
        const val TWILIO_IDENTITY = "twilio_identity"
        const val PUSH_TOKEN = "push_token"
        const val PUSH_TOKEN_DEFERRED = "push_token_deferred"
        const val TEMP_USER_RESPONSE = "temp_user_response"
        const val IS_STAFF_KEY = "is_staff"
        const val IS_ADMIN_KEY = "is_admin"
        const val IS_GUIDE_KEY = "is_guide"
        const val IS_OBSERVER_KEY = "is_observer"
        const val IS_RBAC_USER_KEY = "is_rbac_user"
        const val CHANGE_REQUEST_TIMESTAMP = "change_request_timestamp"
        const val AUTH_METHODS_KEY = "auth_methods"
        const val CURRENT_AUTH_METHOD_KEY = "current_auth_method"
    }
}
