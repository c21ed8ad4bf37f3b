/*
 * Maps tour days between the network DTO, the stored entity with its time-slot relations, and the
 * domain TourDay. Time slots are converted one by one through their own mappers, using the same
 * lookup maps and selections that the caller passes in. The domain list of time slots is ordered
 * by time, whatever order was stored.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.markers.Coordinates
import com.solvodex.client.v2.data.mapper.enum_.toShowType
import com.solvodex.client.v2.data.models.dto.TourDayDto
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.TimelineTypeEntity
import com.solvodex.client.v2.data.models.entity.TourDayEntity
import com.solvodex.client.v2.data.models.entity.TourTimeSlotSelectionEntity
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation
import com.solvodex.client.v2.data.models.entity.relation.TourDayRelation
import com.solvodex.client.v2.domain.model.TourDay

/**
 * Each timeslot DTO gets the same four lookup maps. A null timeslots list stays null instead of
 * becoming empty.
 */
fun TourDayDto.toRelation(
    allTimelineTypes: Map<Long, TimelineTypeEntity>,
    allTransportTypes: Map<Long, TransportTypeEntity>,
    allActivities: Map<Long, ActivityRelation>,
    allCurrencies: Map<Long, CurrencyEntity>
): TourDayRelation {

    return TourDayRelation(
        tourDay = this.toEntity(),
        tourTimeSlotRelations = timeslots?.map {
            it.toRelation(
                allTimelineTypes,
                allTransportTypes,
                allActivities,
                allCurrencies
            )
        })
}

fun TourDayDto.toEntity(): TourDayEntity {
    return TourDayEntity(
        tourDayId = this.id,
        daySpan = this.daySpan,
        sequence = this.sequence,
        title = this.title,
        subtitle = this.subtitle,
        description = this.description,
        footer = this.footer,
        imageEmbedded = this.image?.toEntity(),
        type = this.type,
        kmlFile = this.kmlFile
    )
}

fun TourDayRelation.toDomain(
    activities: Map<Long, ActivityRelation>,
    fixedCoordinates: Map<Long, Coordinates>,
    tourSelections: List<TourTimeSlotSelectionEntity>
): TourDay {
    // Time slots are sorted ascending by timeline.time. sortedBy is stable, so slots with equal
    // times keep their stored order, and a null list stays null.
    return TourDay(
        tourDayId = this.tourDay.tourDayId,
        daySpan = this.tourDay.daySpan,
        sequence = this.tourDay.sequence,
        title = this.tourDay.title,
        subtitle = this.tourDay.subtitle,
        description = this.tourDay.description,
        footer = this.tourDay.footer,
        image = this.tourDay.imageEmbedded?.toDomain(),
        type = this.tourDay.type?.toShowType(),
        kmlFile = this.tourDay.kmlFile,
        tourTimeSlots = this.tourTimeSlotRelations
            ?.map { it.toDomain(activities, fixedCoordinates, tourSelections) }
            ?.sortedBy{ it.timeline.time }
    )

}
