package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.enum_.toOrder
import com.solvodex.client.v2.data.mapper.enum_.toShowType
import com.solvodex.client.v2.data.models.dto.ItineraryTimeSlotDto
import com.solvodex.client.v2.data.models.entity.ItineraryTimeSlotEntity
import com.solvodex.client.v2.domain.model.ItineraryTimeSlot

private const val TAG = "ItineraryTimeSlotMapper"

/**
 * Copies the fields as received and renames id to itineraryTimeSlotId. Type and orderBy stay raw
 * here and are converted only when building the domain model.
 */
fun ItineraryTimeSlotDto.toEntity(): ItineraryTimeSlotEntity {
    return ItineraryTimeSlotEntity(
        itineraryTimeSlotId = id,
        type = type,
        time = time,
        title = title,
        subtitle = subtitle,
        description = description,
        footer = footer,
        imageEmbedded = image?.toEntity(),
        timelineType = timelineType,
        nextTransport = nextTransport,
        transportText = transportText,
        orderBy = orderBy,
    )
}

/**
 * Converts the stored type to a show type and an optional orderBy to an order value. A null
 * orderBy stays null.
 */
fun ItineraryTimeSlotEntity.toDomain(): ItineraryTimeSlot {
    return ItineraryTimeSlot(
        itineraryTimeSlotId = itineraryTimeSlotId,
        type = type.toShowType(),
        time = time,
        title = title,
        subtitle = subtitle,
        description = description,
        footer = footer,
        image = imageEmbedded?.toDomain(),
        timelineType = timelineType,
        nextTransport = nextTransport,
        transportText = transportText,
        orderBy = orderBy?.toOrder(),
    )
}
