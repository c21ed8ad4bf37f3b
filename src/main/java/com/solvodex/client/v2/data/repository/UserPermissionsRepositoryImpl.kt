/*
 * Backs the permission repository with PermissionStorage: flags, location status, request times
 * and tooltip flags are read and written straight through, and the observables come from the
 * storage. Update requests are not stored: updatePermissionStatuses emits to a relay that
 * observeUpdatePermissionStatusesRequest exposes, so only subscribers present at the call see it.
 */
package com.solvodex.client.v2.data.repository

import android.Manifest
import com.jakewharton.rxrelay2.PublishRelay
import com.solvodex.client.permissions.UserPermissionsRepository
import com.solvodex.client.v2.data.storage.PermissionStorage
import com.solvodex.client.v2.domain.model.enum_.LocationStatus
import com.solvodex.client.v2.domain.model.enum_.NotificationStatus
import io.reactivex.Observable

/**
 * Permission states as last reported by the UI, kept in PermissionStorage. A permission is asked
 * for again only when it is off and the last request is older than the storage's deltaTime.
 */
class UserPermissionsRepositoryImpl(
    private val storage: PermissionStorage
) : UserPermissionsRepository {

    /**
     * A PublishRelay keeps no value and never errors or completes, so a request made before anyone
     * subscribes is lost.
     */
    private val updateRequests = PublishRelay.create<Unit>()

    override val notificationStatus: NotificationStatus
        get() = storage.notificationEnabled.toNotificationStatus()

    override fun notificationEnabledObservable(emitInitial: Boolean): Observable<Boolean> =
        storage.notificationEnabledObservable(emitInitial)

    /**
     * This is the same storage stream as notificationEnabledObservable, with true mapped to
     * ENABLED and false to DISABLED.
     */
    override fun notificationStatusObservable(emitInitial: Boolean): Observable<NotificationStatus> =
        storage.notificationEnabledObservable(emitInitial).map { it.toNotificationStatus() }

    override fun updatePermissionStatuses() = updateRequests.accept(Unit)

    override fun observeUpdatePermissionStatusesRequest(): Observable<Unit> = updateRequests

    /**
     * Stores wall-clock millis, which shouldAskForNotificationsPermission compares against.
     */
    override fun updateNotificationPermissionRequestTime() {
        storage.lastNotificationRequestTime = System.currentTimeMillis()
    }

    override fun updateLocationPermissionRequestTime() {
        storage.lastLocationRequestTime = System.currentTimeMillis()
    }

    override fun setDocumentsTooltipShown(tourId: Long?) = storage.setDocumentsTooltipShown(tourId)

    override fun isDocumentsTooltipShown(tourId: Long?): Boolean = storage.isDocumentsTooltipShown(tourId)

    override var isNotificationEnabled: Boolean
        get() = storage.notificationEnabled
        set(value) {
            storage.notificationEnabled = value
        }

    override var locationStatus: LocationStatus
        get() = storage.locationStatus?.let { LocationStatus.valueOf(it) } ?: LocationStatus.UNKNOWN
        set(value) {
            // The value is stored by name, so renaming an enum constant stops values saved earlier
            // from being read back.
            storage.locationStatus = value.name
        }

    override val shouldAskForNotificationsPermission: Boolean
        get() = !storage.notificationEnabled &&
            System.currentTimeMillis() - storage.lastNotificationRequestTime > storage.deltaTime

    override fun locationStatusObservable(emitInitial: Boolean): Observable<LocationStatus> =
        storage.locationStatusObservable(emitInitial)

    override val shouldAskForLocationPermission: Boolean
        get() = !storage.locationEnabled &&
            System.currentTimeMillis() - storage.lastLocationRequestTime > storage.deltaTime

    override fun locationEnabledObservable(emitInitial: Boolean): Observable<Boolean> =
        storage.locationEnabledObservable(emitInitial)

    override var isLocationEnabled: Boolean
        get() = storage.locationEnabled
        set(value) {
            storage.locationEnabled = value
        }

    override var isBackgroundLocationEnabled: Boolean
        get() = storage.backgroundLocationEnabled
        set(value) {
            storage.backgroundLocationEnabled = value
        }

    override var locationTooltipShown: Boolean
        get() = storage.locationTooltipShow
        set(value) {
            storage.locationTooltipShow = value
        }

    override fun setLocationPermissionGranted(permission: String) = setLocationPermission(permission, true)

    override fun setLocationPermissionDenied(permission: String) = setLocationPermission(permission, false)

    // The fine permission's grant is checked afresh by its callers and is not stored: the location
    // flag is the user's own choice (isLocationEnabled). Any other one counts as background.
    private fun setLocationPermission(permission: String, granted: Boolean) {
        if (permission != Manifest.permission.ACCESS_FINE_LOCATION) {
            storage.backgroundLocationEnabled = granted
        }
    }

    private fun Boolean.toNotificationStatus() =
        if (this) NotificationStatus.ENABLED else NotificationStatus.DISABLED
}
