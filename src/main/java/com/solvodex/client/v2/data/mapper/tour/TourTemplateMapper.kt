/*
 * Maps template DTOs to versioned entities and builds a domain Tour from a stored tour item
 * relation. Building it first collects every activity's coordinates across all days and slots. It
 * then spreads out points shared by distinct activities and hands the resulting corrections to
 * each day's mapping. Start, end and tracking times come from one private date helper, used by
 * both the tour mapping and the dates-part mapping.
 */
package com.solvodex.client.v2.data.mapper.tour

import com.solvodex.client.v2.data.mapper.date_time.toISODateTime
import com.solvodex.client.markers.Coordinates
import com.solvodex.client.v2.data.mapper.toDomain
import com.solvodex.client.v2.data.mapper.toEntity
import com.solvodex.client.v2.data.mapper.enum_.toCurrencyEnum
import com.solvodex.client.v2.data.mapper.enum_.toLocationSharing
import com.solvodex.client.v2.data.models.dto.tour.TourTemplateDto
import com.solvodex.client.v2.data.models.entity.TourPreTripItemSelectionEntity
import com.solvodex.client.v2.data.models.entity.TourTimeSlotSelectionEntity
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation
import com.solvodex.client.v2.data.models.entity.tour.TourItemRelation
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateDatesPart
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateEntity
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateMetaEntity
import com.solvodex.client.v2.domain.model.Tour
import com.solvodex.client.v2.domain.model.TourDates
import com.solvodex.client.v2.domain.model.enum_.CurrencyEnum
import com.solvodex.client.v2.domain.model.enum_.LocationSharing
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Arguments are positional, so their order must match the TourTemplateEntity constructor; the
 * preview DTO mapper passes the same list in the same order.
 */
fun TourTemplateDto.toEntity(version: Long) = TourTemplateEntity(
    id, version, name, description, lengthSeconds, isBespoke, displayCurrency,
    coverImage?.toEntity(), locationSharing, kmlFile, tourTimeZone, positionTrackStartDeltaSeconds,
    positionTrackEndDeltaSeconds, hasDepartures
)

/**
 * Keeps only the template id and version; the preview variant also stores a URL.
 */
fun TourTemplateDto.toMetaEntity(version: Long) = TourTemplateMetaEntity(id, version)

fun TourItemRelation.toDomain(
    activities: Map<Long, ActivityRelation>,
    tourSelections: List<TourTimeSlotSelectionEntity>,
    preTripItemSelections: List<TourPreTripItemSelectionEntity>,
): Tour? {
    // Gets entries only for activities whose coordinates are shared with another distinct
    // activity.
    val corrections: MutableMap<Long, Coordinates> = LinkedHashMap()
    // One activity can appear in several slots or days, so ids may repeat here.
    val activityIdCoordinatesPair: MutableList<Pair<Long, Coordinates>> = mutableListOf()

    tourDays?.forEach { day ->
        day.tourTimeSlotRelations?.forEach { slot ->
            slot.tourActivityRelations?.forEach { tourActivity ->
                tourActivity.activityRelation.activity.let {
                    val latitude = it.latitude
                    val longitude = it.longitude
                    if (latitude != null && longitude != null) {
                        activityIdCoordinatesPair.add(it.activityId to Coordinates(latitude.toDouble(), longitude.toDouble()))
                    }
                }
            }
        }
    }

    // Grouping relies on Coordinates equality, so only points that compare equal count as shared.
    activityIdCoordinatesPair.groupBy(
        keySelector = { it.second }
    ).forEach { (coordinates, pairs) ->
        val list = pairs.distinctBy { it.first }
        // Example: activity 7 listed twice and activity 9 once at one point give three pairs;
        // distinctBy leaves 7 and 9, placed at indexes 0 and 1 on opposite sides of a two-point
        // circle. A point used by a single activity gets no correction.
        if (list.size > 1) {
            list.forEachIndexed { index, pair ->
                corrections[pair.first] = fixCoordinates(list.size, index, coordinates)
            }
        }
    }

    // Null when no template is stored. An empty day list becomes null after sorting by sequence.
    // Pre-trip items from the template and from the item are joined, and entries that map to null
    // are dropped. The tour is a stub when no template meta row exists.
    return template?.let { tour ->
        Tour(
            tourId = item.tourItemId,
            tourTemplateId = item.tourTemplateId,
            version = tour.version,
            name = tour.name,
            description = tour.description,
            tourDates = mapDates(
                tourId = item.tourItemId,
                startDatetimeRaw = item.startDatetime,
                timeZone = tour.tourTimeZone,
                lengthSeconds = tour.lengthSeconds,
                startDeltaSeconds = tour.positionTrackStartDeltaSeconds,
                endDeltaSeconds = tour.positionTrackEndDeltaSeconds,
                hasDepartures = tour.hasDepartures ?: false,
            ),
            displayCurrency = tour.displayCurrency?.toCurrencyEnum() ?: CurrencyEnum.USD,
            coverImage = tour.coverImage?.toDomain(),
            kmlFile = tour.kmlFile,
            tourDays = tourDays
                ?.map {
                    it.toDomain(
                        activities = activities,
                        fixedCoordinates = corrections,
                        tourSelections = tourSelections,
                    )
                }
                ?.sortedBy { it.sequence }
                ?.takeIf { it.isNotEmpty() },
            tourPreTripItems = (tourPreTripItems.orEmpty() + tourItemPreTripItems.orEmpty())
                .mapNotNull { relation ->
                    relation.toDomain(preTripItemSelections)
                },
            tourTickets = tourTickets?.map { it.toDomain() }?.sortedBy { it.sequence },
            stub = templateMeta == null,
            locationSharing = tour.locationSharing?.toLocationSharing() ?: LocationSharing.DISABLED
        )
    }
}

// Spreads markers sharing the same point evenly on a small circle (about 5 m) around it.
fun fixCoordinates(count: Int, index: Int, initial: Coordinates): Coordinates {
    val lon = initial.longitude
    val lat = initial.latitude

    val radius = 5.0 / 111320.0

    // Angles are evenly spaced from zero: with count 4, index 1 gives a quarter turn, where sin is
    // 1 and cos is 0, so that marker moves only along latitude.
    val angle = index.toDouble() / count * 2.0 * PI
    val latitudeOffset = radius * sin(angle)
    // Longitude degrees narrow with latitude, so the offset is divided by cos(latitude); at 60
    // degrees cos is 0.5 and the longitude offset doubles.
    val longitudeOffset = radius * cos(angle) / cos(Math.toRadians(lat))

    return Coordinates(
        latitude = lat + latitudeOffset,
        longitude = lon + longitudeOffset
    )
}

/**
 * Builds the same TourDates from a template's date fields alone, treating a missing hasDepartures
 * as false.
 */
fun TourTemplateDatesPart.toDomain(
    tourId: Long,
    startDateTimeRaw: String,
) = mapDates(
    tourId = tourId,
    startDatetimeRaw = startDateTimeRaw,
    timeZone = tourTimeZone,
    lengthSeconds = lengthSeconds,
    startDeltaSeconds = positionTrackStartDeltaSeconds,
    endDeltaSeconds = positionTrackEndDeltaSeconds,
    hasDepartures = hasDepartures ?: false,
)

/**
 * The tour runs lengthSeconds from its start in the template's time zone; location tracking
 * starts startDeltaSeconds before it and ends endDeltaSeconds after it.
 */
private fun mapDates(
    tourId: Long,
    startDatetimeRaw: String,
    timeZone: String?,
    lengthSeconds: Int,
    startDeltaSeconds: Int,
    endDeltaSeconds: Int,
    hasDepartures: Boolean,
): TourDates {
    // Throws if toISODateTime returns null, so the raw start must be parseable with the given time
    // zone.
    val start = startDatetimeRaw.toISODateTime(timeZone)!!
    // Example: start 10:00, length 7200, start delta 1800 and end delta 900 give an end of 12:00
    // and tracking from 09:30 to 12:15.
    val end = start.plusSeconds(lengthSeconds)
    return TourDates(
        tourId = tourId,
        startDatetime = start,
        endDatetime = end,
        positionTrackStartDatetime = start.minusSeconds(startDeltaSeconds),
        positionTrackEndDatetime = end.plusSeconds(endDeltaSeconds),
        hasDepartures = hasDepartures,
    )
}
