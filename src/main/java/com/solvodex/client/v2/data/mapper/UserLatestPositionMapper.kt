/*
 * Converts a user's last known position between network, stored and domain forms. The DTO and the
 * embedded form both keep the timestamp as a string. Only the domain model holds a parsed
 * date-time, produced by toISODateTime.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.date_time.toISODateTime
import com.solvodex.client.v2.data.models.dto.UserLatestPositionDto
import com.solvodex.client.v2.data.models.entity.UserLatestPositionEmbedded
import com.solvodex.client.v2.domain.model.UserLatestPosition

fun UserLatestPositionDto.toEntity(): UserLatestPositionEmbedded =
    UserLatestPositionEmbedded(
        timestamp = this.timestamp,
        latitude = this.latitude,
        longitude = this.longitude
    )

/**
 * The stored timestamp string is parsed here, so its format must be one toISODateTime accepts.
 */
fun UserLatestPositionEmbedded.toDomain(): UserLatestPosition =
    UserLatestPosition(
        timestamp = this.timestamp.toISODateTime(),
        latitude = this.latitude,
        longitude = this.longitude
    )

fun UserLatestPosition.toEntity(): UserLatestPositionEmbedded =
    UserLatestPositionEmbedded(
        timestamp = this.timestamp.toString(),
        latitude = this.latitude,
        longitude = this.longitude
    )
