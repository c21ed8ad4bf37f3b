/*
 * Declares persistent permission and tooltip state as read/write properties, plus observables that
 * emit when a stored value changes and can optionally start with the current value. Documents
 * tooltip state is kept per tour id, or under one shared key when the id is null.
 */
package com.solvodex.client.v2.data.storage

import com.solvodex.client.v2.domain.model.enum_.LocationStatus
import io.reactivex.Observable

interface PermissionStorage {

    fun notificationEnabledObservable(emitInitial: Boolean): Observable<Boolean>

    fun locationEnabledObservable(emitInitial: Boolean): Observable<Boolean>

    fun locationStatusObservable(emitInitial: Boolean): Observable<LocationStatus>

    fun isDocumentsTooltipShown(tourId: Long?): Boolean

    fun setDocumentsTooltipShown(tourId: Long?)

    fun clearUserData()

    var notificationEnabled: Boolean

    var locationEnabled: Boolean

    var backgroundLocationEnabled: Boolean

    var locationStatus: String?

    var lastNotificationRequestTime: Long

    var lastLocationRequestTime: Long

    val deltaTime: Long

    var locationTooltipShow: Boolean
}
