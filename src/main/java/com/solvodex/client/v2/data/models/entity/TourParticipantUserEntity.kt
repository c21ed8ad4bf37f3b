/*
 * Immutable value holding one tour participant's profile: names, last known position, latest
 * Android and iOS app versions, status values, avatar and phone. Only the id, displayName and
 * notificationStatus are non-null.
 */
package com.solvodex.client.v2.data.models.entity

data class TourParticipantUserEntity(
    val tourParticipantUserId: Long,
    val firstName: String?,
    val lastName: String?,
    val displayName: String,
    val latestPositionEmbedded: UserLatestPositionEmbedded?,
    val latestAppVersionAndroid: UserLatestAppVersionEmbedded?,
    val latestAppVersionIos: UserLatestAppVersionEmbedded?,
    val positionStatus: String?,
    val locationStatus: Int?,
    val notificationStatus: Boolean,
    val avatarImageEmbedded: ImageEmbedded?,
    val phone: String?
)
