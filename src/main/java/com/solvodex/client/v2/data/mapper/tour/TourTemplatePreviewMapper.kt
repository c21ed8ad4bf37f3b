/*
 * Maps a template preview DTO into the same versioned template entity as a full template, plus a
 * preview meta row holding its id, version and a URL supplied by the caller.
 */
package com.solvodex.client.v2.data.mapper.tour

import com.solvodex.client.v2.data.mapper.toEntity
import com.solvodex.client.v2.data.models.dto.tour.TourTemplatePreviewDto
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateEntity
import com.solvodex.client.v2.data.models.entity.tour.TourTemplatePreviewMetaEntity

/**
 * Positional arguments must follow the TourTemplateEntity constructor order.
 */
fun TourTemplatePreviewDto.toEntity(version: Long) = TourTemplateEntity(
    id, version, name, description, lengthSeconds, isBespoke, displayCurrency,
    coverImage?.toEntity(), locationSharing, kmlFile, tourTimeZone, positionTrackStartDeltaSeconds,
    positionTrackEndDeltaSeconds, hasDepartures
)

fun TourTemplatePreviewDto.toMetaEntity(version: Long, url: String?) =
    TourTemplatePreviewMetaEntity(
        tourTemplateId = id,
        version = version,
        url = url
    )
