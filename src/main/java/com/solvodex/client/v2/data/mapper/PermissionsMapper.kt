/*
 * Copies the same four permission fields unchanged in four directions: DTO to entity, entity to
 * domain, entity back to DTO, and domain back to entity. No field is renamed or defaulted, so a
 * null value stays null in every direction.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.PermissionsDto
import com.solvodex.client.v2.data.models.entity.PermissionsEmbedded
import com.solvodex.client.v2.domain.model.Permissions

fun PermissionsDto.toEntity(): PermissionsEmbedded {
    return PermissionsEmbedded(
        accessGroupsEnabled = accessGroupsEnabled,
        fullAccess = fullAccess,
        scopedAllTags = scopedAllTags,
        perms = perms
    )
}

fun PermissionsEmbedded.toDomain(): Permissions {
    return Permissions(
        accessGroupsEnabled = accessGroupsEnabled,
        fullAccess = fullAccess,
        scopedAllTags = scopedAllTags,
        perms = perms
    )
}

/**
 * Rebuilds the DTO from stored permissions, the reverse of the first function.
 */
fun PermissionsEmbedded.toDto(): PermissionsDto {
    return PermissionsDto(
        accessGroupsEnabled = accessGroupsEnabled,
        fullAccess = fullAccess,
        scopedAllTags = scopedAllTags,
        perms = perms
    )
}

fun Permissions.toEntity(): PermissionsEmbedded {
    return PermissionsEmbedded(
        accessGroupsEnabled = accessGroupsEnabled,
        fullAccess = fullAccess,
        scopedAllTags = scopedAllTags,
        perms = perms
    )
}
