/*
 * Converts itinerary days from network form into a stored relation holding the day entity and its
 * time-slot entities, then from that relation into the domain day. A day's embedded image is
 * carried through both steps.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.ItineraryDayDto
import com.solvodex.client.v2.data.models.entity.ItineraryDayEntity
import com.solvodex.client.v2.data.models.entity.relation.ItineraryDayRelation
import com.solvodex.client.v2.domain.ItineraryDay

/**
 * A null timeslots list stays null rather than becoming empty, and the same holds for a null
 * image.
 */
fun ItineraryDayDto.toRelation() = ItineraryDayRelation(
    itineraryDay = toEntity(),
    itineraryTimeSlots = timeslots?.map { it.toEntity() }
)

fun ItineraryDayDto.toEntity() = ItineraryDayEntity(
    itineraryDayId = id,
    daySpan = daySpan,
    sequence = sequence,
    title = title,
    subtitle = subtitle,
    description = description,
    footer = footer,
    imageEmbedded = image?.toEntity()
)

/**
 * Each optional part stays optional here too: a null image or null time-slot list passes through
 * as null.
 */
fun ItineraryDayRelation.toDomain() = ItineraryDay(
    itineraryDayId = itineraryDay.itineraryDayId,
    daySpan = itineraryDay.daySpan,
    sequence = itineraryDay.sequence,
    title = itineraryDay.title,
    subtitle = itineraryDay.subtitle,
    description = itineraryDay.description,
    footer =itineraryDay.footer,
    image = itineraryDay.imageEmbedded?.toDomain(),
    itineraryTimeSlots = itineraryTimeSlots?.map { it.toDomain() }
)
