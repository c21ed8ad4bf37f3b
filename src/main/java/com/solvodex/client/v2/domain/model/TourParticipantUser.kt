/*
 * Holds a tour participant's profile, latest position, app versions and statuses; only the id,
 * displayName and notificationsAllowed are non-null.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.LocationStatus
import com.solvodex.client.v2.domain.model.enum_.PositionStatus

data class TourParticipantUser(
    val tourParticipantUserId: Long,
    val firstName: String?,
    val lastName: String?,
    val displayName: String,
    val latestPosition: UserLatestPosition?,
    val latestAppVersionAndroid: UserLatestAppVersion?,
    val latestAppVersionIos: UserLatestAppVersion?,
    val positionStatus: PositionStatus?,
    val locationStatus: LocationStatus?,
    val notificationsAllowed: Boolean,
    val avatarImage: Image?,
    val phone: String?,
) {
    /**
     * Android wins when both versions are set; the iOS version is returned only if the Android one
     * is null.
     */
    val latestAppVersion: UserLatestAppVersion?
        get() = latestAppVersionAndroid ?: latestAppVersionIos
}
