/*
 * Converts a tour item DTO into versioned database rows: either the bare item entity, or a
 * relation that also carries its pre-trip items and tickets converted to entities.
 */
package com.solvodex.client.v2.data.mapper.tour

import com.solvodex.client.v2.data.mapper.toEntity
import com.solvodex.client.v2.data.models.dto.tour.TourItemDto
import com.solvodex.client.v2.data.models.entity.tour.TourItemEntity
import com.solvodex.client.v2.data.models.entity.tour.TourItemSimpleRelation

fun TourItemDto.toEntity(version: Long) = TourItemEntity(
    tourItemId = id,
    version = version,
    tourTemplateId = tourTemplateId,
    startDatetime = startDatetime
)

/**
 * A null pre-trip or ticket list stays null here rather than becoming empty.
 */
fun TourItemDto.toSimpleRelation(version: Long) = TourItemEntity(
    tourItemId = id,
    version = version,
    tourTemplateId = tourTemplateId,
    startDatetime = startDatetime
).let { item ->
    TourItemSimpleRelation(
        entity = item,
        tourPreTripItems = preTripItems?.map { it.toEntity() },
        tourTickets = tickets?.map { it.toEntity() },
    )
}
