package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.enum_.toLocationStatus
import com.solvodex.client.v2.data.mapper.enum_.toPositionStatus
import com.solvodex.client.v2.data.models.dto.TourParticipantUserDto
import com.solvodex.client.v2.data.models.entity.TourParticipantUserEntity
import com.solvodex.client.v2.domain.model.TourParticipantUser

/**
 * App versions are picked from the map by keys matched case-insensitively against "android" and
 * "ios", so "Android" and "IOS" both match. The first matching entry wins, and entries under any
 * other key are dropped. A null notificationStatus is stored as false.
 */
fun TourParticipantUserDto.toEntity(): TourParticipantUserEntity {
    return TourParticipantUserEntity(
        tourParticipantUserId = tourParticipantUserId,
        firstName = firstName,
        lastName = lastName,
        displayName = displayName,
        latestPositionEmbedded = latestPosition?.toEntity(),
        latestAppVersionAndroid = latestAppVersions?.entries?.find { it.key.equals("android", true) }?.value?.toEntity(),
        latestAppVersionIos = latestAppVersions?.entries?.find { it.key.equals("ios", true) }?.value?.toEntity(),
        positionStatus = positionStatus,
        locationStatus = locationStatus,
        notificationStatus = notificationStatus ?: false,
        avatarImageEmbedded = avatar?.toEntity(),
        phone = phone,
    )
}

/**
 * notificationStatus maps to notificationsAllowed, and each nested embedded value converts only
 * when present.
 */
fun TourParticipantUserEntity.toDomain(): TourParticipantUser {
    return TourParticipantUser(
        tourParticipantUserId = tourParticipantUserId,
        firstName = firstName,
        lastName = lastName,
        displayName = displayName,
        latestPosition = latestPositionEmbedded?.toDomain(),
        latestAppVersionAndroid = latestAppVersionAndroid?.toDomain(),
        latestAppVersionIos = latestAppVersionIos?.toDomain(),
        positionStatus = positionStatus?.toPositionStatus(),
        locationStatus = locationStatus?.toLocationStatus(),
        notificationsAllowed = notificationStatus,
        avatarImage = avatarImageEmbedded?.toDomain(),
        phone = phone,
    )
}
