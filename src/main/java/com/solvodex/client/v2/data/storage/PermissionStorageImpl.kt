/*
 * Stores permission flags, request timestamps and tooltip flags in a private SharedPreferences
 * file, and each property reads and writes its own key directly. On subscription, each of the
 * three observables registers a change listener on that file, emits the re-read value whenever its
 * key changes, and unregisters the listener on dispose. Documents tooltip flags use one key per
 * tour, and clearUserData finds them by substring and resets them together with the location
 * tooltip.
 */
package com.solvodex.client.v2.data.storage

import android.content.Context
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.core.content.edit
import com.solvodex.client.v2.domain.model.enum_.LocationStatus
import io.reactivex.Observable
import io.reactivex.disposables.Disposables

class PermissionStorageImpl(
    context: Context
) : PermissionStorage {

    /**
     * The file is opened on first use rather than in the constructor; SYNCHRONIZED makes
     * concurrent first callers share one instance.
     */
    private val pref by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes; the trailing L makes the product a Long.
     */
    private val _deltaTime: Long = DELTA_TIME

    override val deltaTime: Long
        get() = _deltaTime

    override fun notificationEnabledObservable(emitInitial: Boolean): Observable<Boolean> {
        // Each subscriber gets its own listener. The listener is registered before the initial
        // emit, so a write that lands between the two is still delivered. The disposable's lambda
        // keeps a strong reference to the listener, which SharedPreferences itself holds only
        // weakly.
        return Observable.create { emitter ->
            val listener = OnSharedPreferenceChangeListener { _, key ->
                if (key == NOTIFICATION && !emitter.isDisposed) {
                    // The value is re-read from prefs rather than taken from the callback, so it
                    // is the stored value after the change.
                    emitter.onNext(notificationEnabled)
                }
            }
            pref.registerOnSharedPreferenceChangeListener(listener)
            if (emitInitial && !emitter.isDisposed) {
                emitter.onNext(notificationEnabled)
            }
            emitter.setDisposable(Disposables.fromAction {
                pref.unregisterOnSharedPreferenceChangeListener(listener)
            })
        }
    }

    override fun locationEnabledObservable(emitInitial: Boolean): Observable<Boolean> {
        return Observable.create { emitter ->
            val listener = OnSharedPreferenceChangeListener { _, key ->
                if (key == LOCATION && !emitter.isDisposed) {
                    emitter.onNext(locationEnabled)
                }
            }
            pref.registerOnSharedPreferenceChangeListener(listener)
            if (emitInitial && !emitter.isDisposed) {
                emitter.onNext(locationEnabled)
            }
            emitter.setDisposable(Disposables.fromAction {
                pref.unregisterOnSharedPreferenceChangeListener(listener)
            })
        }
    }

    override fun locationStatusObservable(emitInitial: Boolean): Observable<LocationStatus> {
        return Observable.create { emitter ->
            val listener = OnSharedPreferenceChangeListener { _, key ->
                if (key == LOCATION_STATUS && !emitter.isDisposed) {
                    // A missing status maps to UNKNOWN; otherwise the stored string must be an
                    // exact LocationStatus constant name, because valueOf matches names exactly.
                    emitter.onNext(locationStatus?.let { LocationStatus.valueOf(it) } ?: LocationStatus.UNKNOWN)
                }
            }
            pref.registerOnSharedPreferenceChangeListener(listener)
            if (emitInitial && !emitter.isDisposed) {
                emitter.onNext(locationStatus?.let { LocationStatus.valueOf(it) } ?: LocationStatus.UNKNOWN)
            }
            emitter.setDisposable(Disposables.fromAction {
                pref.unregisterOnSharedPreferenceChangeListener(listener)
            })
        }
    }

    override fun isDocumentsTooltipShown(tourId: Long?): Boolean {
        // Tour 42 uses documents_tooltip_shown_42, and a null id uses the bare
        // documents_tooltip_shown key; unset keys read as false.
        val key = tourId?.let { "${DOCUMENTS_TOOLTIP_SHOWN}_$it" } ?: DOCUMENTS_TOOLTIP_SHOWN
        return pref.getBoolean(key, false)
    }

    override fun setDocumentsTooltipShown(tourId: Long?) {
        val key = tourId?.let { "${DOCUMENTS_TOOLTIP_SHOWN}_$it" } ?: DOCUMENTS_TOOLTIP_SHOWN
        pref.edit { putBoolean(key, true) }
    }

    override fun clearUserData() {
        locationTooltipShow = false
        // Matching by substring catches both the shared key and every per-tour key, and each is
        // set to false rather than removed. Permission flags and request times are kept.
        pref.all.keys.forEach { key ->
            if (key.contains(DOCUMENTS_TOOLTIP_SHOWN)) {
                pref.edit { putBoolean(key, false) }
            }
        }
    }

    /**
     * Defaults to true when never stored, while the other boolean flags default to false.
     */
    override var notificationEnabled: Boolean
        get() = pref.getBoolean(NOTIFICATION, true)
        set(value) = pref.edit { putBoolean(NOTIFICATION, value) }

    override var locationEnabled: Boolean
        get() = pref.getBoolean(LOCATION, false)
        set(value) = pref.edit { putBoolean(LOCATION, value) }

    override var backgroundLocationEnabled: Boolean
        get() = pref.getBoolean(BACKGROUND_LOCATION, false)
        set(value) = pref.edit { putBoolean(BACKGROUND_LOCATION, value) }

    override var locationStatus: String?
        get() = pref.getString(LOCATION_STATUS, null)
        set(value) = pref.edit { putString(LOCATION_STATUS, value) }

    /**
     * Reads 0 until first written.
     */
    override var lastNotificationRequestTime: Long
        get() = pref.getLong(NOTIFICATION_REQUEST_TIME, 0)
        set(value) = pref.edit { putLong(NOTIFICATION_REQUEST_TIME, value) }

    override var lastLocationRequestTime: Long
        get() = pref.getLong(LOCATION_REQUEST_TIME, 0)
        set(value) = pref.edit { putLong(LOCATION_REQUEST_TIME, value) }

    override var locationTooltipShow: Boolean
        get() = pref.getBoolean(LOCATION_TOOLTIP_SHOWN, false)
        set(value) = pref.edit { putBoolean(LOCATION_TOOLTIP_SHOWN, value) }

    private companion object {
        const val PREF_NAME = "permission_storage"

        const val NOTIFICATION = "permission_notification"

        const val LOCATION = "permission_location"

        const val BACKGROUND_LOCATION = "permission_background_location"

        const val LOCATION_STATUS = "permission_location_status"

        const val NOTIFICATION_REQUEST_TIME = "permission_notification_request_time"

        const val LOCATION_REQUEST_TIME = "permission_location_request_time"

        const val LOCATION_TOOLTIP_SHOWN = "location_tooltip_shown"

        const val DOCUMENTS_TOOLTIP_SHOWN = "documents_tooltip_shown"

        const val DELTA_TIME = 1000 * 60 * 30L
    }
}
