/*
 * Copies the three version numbers unchanged across the network, storage and domain forms. There
 * are two routes to the domain model: through the stored embedded form, or directly from the DTO.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.UserLatestAppVersionDto
import com.solvodex.client.v2.data.models.entity.UserLatestAppVersionEmbedded
import com.solvodex.client.v2.domain.model.UserLatestAppVersion

fun UserLatestAppVersionDto.toEntity(): UserLatestAppVersionEmbedded =
    UserLatestAppVersionEmbedded(
        major = this.major,
        minor = this.minor,
        patch = this.patch
    )

fun UserLatestAppVersionEmbedded.toDomain(): UserLatestAppVersion =
    UserLatestAppVersion(
        major = this.major,
        minor = this.minor,
        patch = this.patch
    )

/**
 * Skips the embedded form entirely, for callers that use the network value without storing it.
 */
fun UserLatestAppVersionDto.toDomain(): UserLatestAppVersion =
    UserLatestAppVersion(
        major = this.major,
        minor = this.minor,
        patch = this.patch
    )
