package com.solvodex.client.v2.data.mapper

import com.solvodex.client.AssignTo
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.mapper.date_time.toISODateTime
import com.solvodex.client.v2.data.mapper.enum_.toCurrencyEnum
import com.solvodex.client.v2.data.models.dto.ItineraryDto
import com.solvodex.client.v2.data.models.dto.ScheduleDto
import com.solvodex.client.v2.data.models.dto.SyncData
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.ItineraryEntity
import com.solvodex.client.v2.data.models.entity.RecentItineraryEntity
import com.solvodex.client.v2.data.models.entity.ScheduleEmbedded
import com.solvodex.client.v2.data.models.entity.TripTypeEntity
import com.solvodex.client.v2.data.models.entity.relation.ItineraryRelation
import com.solvodex.client.v2.data.models.entity.relation.RegionRelation
import com.solvodex.client.v2.data.models.response.AddParticipantResponse
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.solvodex.client.v2.domain.model.CtaButton
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.RecentItinerary
import com.solvodex.client.v2.domain.model.Schedule
import com.solvodex.client.v2.domain.model.response.AddParticipantResult

import org.joda.time.YearMonth

private const val TAG = "ItineraryMapper"

/**
 * Resolves linked records by id in the caller's maps rather than querying anything itself. A
 * missing currency just leaves currency null, while missing regions or trip types are logged and
 * dropped. Null id lists in the DTO stay null rather than becoming empty.
 */
fun ItineraryDto.toRelation(
    version: Long,
    allRegionRelations: Map<Long, RegionRelation>,
    allTripTypes: Map<Long, TripTypeEntity>,
    allCurrencies: Map<Long, CurrencyEntity>,
): ItineraryRelation = ItineraryRelation(
    itinerary = toEntity(version),
    currency = allCurrencies[currencyId],
    itineraryDayRelations = days?.map { it.toRelation() },
    itineraryImages = images?.mapNotNull { it.toEntity() },
    regionRelations = regions?.mapNotNull { regionId ->
        allRegionRelations[regionId.toLong()] ?: run {
            // An unknown region is logged as an error, tagged with the itinerary id, region id and
            // assign_to tag. The block returns null so mapNotNull drops it. For example, regions
            // [1, 2] with only 1 in the map yields one relation and one log entry.
            val tags = mutableMapOf<String, String>()
            tags["itinerary_id"] = id.toString()
            tags["region_id"] = regionId.toString()
            tags["assign_to"] = AssignTo.DET.tag
            Logger.log(Logger.Priority.ERROR, TAG, "Region not found", args = tags)
            null
        }
    },
    tripTypes = tripTypes?.mapNotNull { tripTypeId ->
        allTripTypes[tripTypeId.toLong()] ?: run {
            // Same handling as regions: each unknown trip type id is logged with the itinerary id
            // and then skipped.
            val tags = mutableMapOf<String, String>()
            tags["itinerary_id"] = id.toString()
            tags["trip_type_id"] = tripTypeId.toString()
            tags["assign_to"] = AssignTo.DET.tag
            Logger.log(Logger.Priority.ERROR, TAG, "TripType not found", args = tags)
            null
        }
    },
)

fun ItineraryDto.toEntity(version: Long) = ItineraryEntity(
    itineraryId = id,
    version = version,
    name = name,
    sequence = sequence,
    description = description,
    highlights = highlights,
    notes = notes,
    packingTips = packingTips,
    coverImageEmbedded = coverImage?.toEntity(),
    routeMapImageEmbedded = routeMap?.toEntity(),
    branchioLink = branchioLink,
    cost = cost,
    currencyId = currencyId,
    costPrefix = costPrefix,
    costUnit = costUnit,
    bookingUrl = bookingUrl,
    catalogDisplayCurrency = catalogDisplayCurrency,
    ontripDisplayCurrency = ontripDisplayCurrency,
    scheduleEmbeddeds = null,
    months = months,
    customDayTitles = customDayTitles,
    durationDisplay = durationDisplay,
    ctaButtonText = ctaButtonText,
    ctaButtonBehavior = ctaButtonBehavior,
    ctaTourDeparture = ctaTourDeparture,
    ctaTourDepartureTimes = ctaTourDepartureTimes,
    footer = footer,
)

fun ScheduleDto.toEntity() = ScheduleEmbedded(
    end = end,
    dates = dates,
    start = start,
    enabled = enabled
)

/**
 * The favorite flag is not part of the relation, so the caller supplies it, and it defaults to
 * false. Months are stored as month numbers and each is placed in the current year at mapping
 * time, so 3 becomes March of this year. A null customDayTitles becomes false.
 */
fun ItineraryRelation.toDomain(isFavorite: Boolean = false) = Itinerary(
    itineraryId = itinerary.itineraryId,
    version = itinerary.version,
    name = itinerary.name,
    sequence = itinerary.sequence,
    description = itinerary.description,
    highlights = itinerary.highlights,
    notes = itinerary.notes,
    packingTips = itinerary.packingTips,
    coverImage = itinerary.coverImageEmbedded?.toDomain(),
    routeMapImage = itinerary.routeMapImageEmbedded?.toDomain(),
    branchioLink = itinerary.branchioLink,
    cost = itinerary.cost,
    currency = currency?.toDomain(),
    costPrefix = itinerary.costPrefix,
    costUnit = itinerary.costUnit,
    bookingUrl = itinerary.bookingUrl,
    catalogDisplayCurrency = itinerary.catalogDisplayCurrency?.toCurrencyEnum(),
    ontripDisplayCurrency = itinerary.ontripDisplayCurrency?.toCurrencyEnum(),
    schedules = itinerary.scheduleEmbeddeds?.map { it.toDomain() },
    itineraryDays = itineraryDayRelations?.map { it.toDomain() },
    imageWrappers = itineraryImages?.map { it.toDomain() },
    regions = regionRelations?.map { it.toDomain() },
    tripTypes = tripTypes?.map { it.toDomain() },
    months = itinerary.months?.map { monthOfYear ->
        YearMonth(YearMonth.now().year, monthOfYear)
    },
    customDayTitles = itinerary.customDayTitles ?: false,
    durationDisplay = itinerary.durationDisplay,
    ctaButton = run {
        // A CTA button is built only when both text and behavior are present; if either is null
        // there is no button at all. Departure times are sorted ascending in their natural order.
        val text = itinerary.ctaButtonText
        val behavior = itinerary.ctaButtonBehavior
        if (text != null && behavior != null) {
            CtaButton(
                text = text,
                behavior = behavior.toCtaBehavior(),
                tourDeparture = itinerary.ctaTourDeparture?.toCtaTourDeparture(),
                tourDepartures = itinerary.ctaTourDepartureTimes?.sorted(),
            )
        } else {
            null
        }
    },
    isFavorite = isFavorite,
    footer = itinerary.footer,
)

/**
 * Parses each stored timestamp string. Dates whose parse gives null are dropped from the list
 * instead of failing the whole schedule.
 */
fun ScheduleEmbedded.toDomain() = Schedule(
    end = end?.toISODateTime(),
    dates = dates?.mapNotNull { it.toISODateTime() },
    start = start?.toISODateTime(),
    enabled = enabled
)

/**
 * Maps the status string to a result. For "created" and "already_exists" the response must carry a
 * tourItem, or the !! throws. Any other status, including null, becomes an Error carrying the
 * response message.
 */
fun AddParticipantResponse.toDomain() = when (status) {
    "created" -> AddParticipantResult.Created(tourId = tourItem!!.id)
    "already_exists" -> AddParticipantResult.AlreadyExists(tourId = tourItem!!.id)
    else -> AddParticipantResult.Error(message = message)
}

/**
 * Wraps the returned tour item as a sync record of type "tour_participant" with version 0 and
 * action 0. It needs a non-null tourItem that is a SyncData, or the !! or the cast throws.
 */
fun AddParticipantResponse.toClientSyncResponse() = ClientSyncResponse(
    version = 0,
    type = "tour_participant",
    id = tourItem!!.id,
    action = 0,
    data = tourItem as SyncData,
    url = null,
    urlDataSize = null
)

fun RecentItineraryEntity.toDomain() = RecentItinerary(
    itineraryId = itineraryId,
    openedAt = openedAt
)
