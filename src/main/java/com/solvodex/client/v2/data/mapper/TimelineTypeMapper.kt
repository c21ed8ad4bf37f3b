package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.TimelineTypeDto
import com.solvodex.client.v2.data.models.entity.TimelineTypeEntity
import com.solvodex.client.v2.domain.model.TimelineType

/**
 * Version comes from the caller, not the DTO. The icon is embedded only when present, so timeline
 * types without icons keep a null icon.
 */
fun TimelineTypeDto.toEntity(version: Long): TimelineTypeEntity {
    return TimelineTypeEntity(
        timelineTypeId = id,
        version = version,
        name = name,
        iconEmbedded = icon?.toEntity(),
        showTime = showTime,
        showLabel = showLabel,
        showIcon = showIcon,
    )
}

/**
 * The show flags are copied as they are; the domain decides which of time, label and icon to
 * display.
 */
fun TimelineTypeEntity.toDomain(): TimelineType {
    return TimelineType(
        timelineTypeId = timelineTypeId,
        version = version,
        name = name,
        icon = iconEmbedded?.toDomain(),
        showTime = showTime,
        showLabel = showLabel,
        showIcon = showIcon,
    )
}
