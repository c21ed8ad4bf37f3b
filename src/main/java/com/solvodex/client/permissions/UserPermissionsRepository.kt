/*
 * Declares the contract for the app's notification and location permission state. Each status can
 * be read or set as a property, or watched as an Rx stream. It also records when each permission
 * was last requested and which tooltips have been shown. Separate setters record whether each
 * Android location permission was granted or denied.
 */
package com.solvodex.client.permissions

import com.solvodex.client.v2.domain.model.enum_.LocationStatus
import com.solvodex.client.v2.domain.model.enum_.NotificationStatus
import io.reactivex.Observable

interface UserPermissionsRepository {

    val notificationStatus: NotificationStatus

    /**
     * The Boolean streams default to emitting the current value first, while the status streams
     * below default to emitting only later changes.
     */
    fun notificationEnabledObservable(emitInitial: Boolean = true): Observable<Boolean>

    fun notificationStatusObservable(emitInitial: Boolean = false): Observable<NotificationStatus>

    fun updatePermissionStatuses()

    fun updateNotificationPermissionRequestTime()

    /**
     * The tour id is nullable, so the tooltip flag can be stored and queried without a tour.
     */
    fun setDocumentsTooltipShown(tourId: Long?)

    fun isDocumentsTooltipShown(tourId: Long?): Boolean

    var isNotificationEnabled: Boolean

    var locationStatus: LocationStatus

    val shouldAskForNotificationsPermission: Boolean

    fun locationStatusObservable(emitInitial: Boolean = false): Observable<LocationStatus>

    val shouldAskForLocationPermission: Boolean

    fun locationEnabledObservable(emitInitial: Boolean = true): Observable<Boolean>

    fun observeUpdatePermissionStatusesRequest(): Observable<Unit>

    var isLocationEnabled: Boolean

    var isBackgroundLocationEnabled: Boolean

    var locationTooltipShown: Boolean

    fun updateLocationPermissionRequestTime()

    /** Records that the given Android location permission is granted. */
    fun setLocationPermissionGranted(permission: String)

    /** Records that the given Android location permission is denied. */
    fun setLocationPermissionDenied(permission: String)

}
