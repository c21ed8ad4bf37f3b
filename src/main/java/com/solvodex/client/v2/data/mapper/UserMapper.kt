package com.solvodex.client.v2.data.mapper

import android.net.Uri
import androidx.core.net.toFile
import com.solvodex.client.v2.data.mapper.enum_.mapToString
import com.solvodex.client.v2.data.mapper.enum_.toPositionStatus
import com.solvodex.client.v2.data.models.dto.UserDto
import com.solvodex.client.v2.data.models.entity.UserEntity
import com.solvodex.client.v2.domain.model.User

/**
 * The caller supplies the stored version, and the lambda supplies the local avatar URI; the lambda
 * is called once, while the entity is built. positionStatus is stored in the DTO's form without
 * conversion.
 */
fun UserDto.toEntity(version: Long, getAvatarImageLocalUri: () -> String?): UserEntity {
    return UserEntity(
        userId = id,
        version = version,
        login = login,
        email = email,
        firstName = firstName,
        lastName = lastName,
        displayName = displayName,
        phone = phone,
        isStaff = isStaff,
        isAdmin = isAdmin,
        isGuide = isGuide,
        isObserver = isObserver,
        isRbacUser = isRbacUser,
        latestPositionEmbedded = latestPosition?.toEntity(),
        positionStatus = positionStatus,
        avatarImageEmbedded = avatar?.toEntity(),
        avatarImageLocalUri = getAvatarImageLocalUri(),
        permissions = permissions?.toEntity(),
        twistId = null,
        twistApiKey = null
    )
}

/**
 * Null first name, last name and phone become empty strings. The stored positionStatus string is
 * turned back into its domain type.
 */
fun UserEntity.toDomain(): User {
    return User(
        userId = userId,
        version = version,
        login = login,
        email = email,
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        displayName = displayName,
        phone = phone ?: "",
        isStaff = isStaff,
        isAdmin = isAdmin,
        isGuide = isGuide,
        isObserver = isObserver,
        isRbacUser = isRbacUser,
        latestPosition = latestPositionEmbedded?.toDomain(),
        positionStatus = positionStatus?.toPositionStatus(),
        avatarImage = avatarImageEmbedded?.toDomain(),
        // Keep the local avatar URI only while the file it points to still exists
        avatarImageUri = avatarImageLocalUri
            ?.takeIf {
                // Any exception counts as a missing file, so the URI is dropped rather than
                // failing the whole mapping. For example, toFile throws for a URI whose scheme is
                // not file.
                runCatching { Uri.parse(it).toFile().exists() }.getOrDefault(false)
            },
        permissions = permissions?.toDomain()
    )
}

fun User.toEntity(version: Long = this.version): UserEntity {
    return UserEntity(
        userId = userId,
        login = login,
        email = email,
        firstName = firstName,
        lastName = lastName,
        displayName = displayName,
        phone = phone,
        isStaff = isStaff,
        isAdmin = isAdmin,
        isGuide = isGuide,
        isObserver = isObserver,
        isRbacUser = isRbacUser,
        latestPositionEmbedded = latestPosition?.toEntity(),
        positionStatus = positionStatus?.mapToString(),
        avatarImageEmbedded = avatarImage?.toEntity(),
        avatarImageLocalUri = avatarImageUri?.toString(),
        permissions = permissions?.toEntity(),
        version = version,
        twistId = null,
        twistApiKey = null
    )
}
