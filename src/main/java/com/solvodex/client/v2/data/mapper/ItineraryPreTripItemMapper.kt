/*
 * Turns an itinerary pre-trip item DTO into a relation by finding its pre-trip item in a
 * caller-supplied id map. When no match is found it logs the miss and returns null, so callers can
 * skip the item. The remaining functions copy the fields into the entity and the domain model.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.AssignTo
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.models.dto.ItineraryPreTripItemDto
import com.solvodex.client.v2.data.models.entity.ItineraryPreTripItemEntity
import com.solvodex.client.v2.data.models.entity.relation.ItineraryPreTripItemRelation
import com.solvodex.client.v2.data.models.entity.relation.PreTripItemRelation
import com.solvodex.client.v2.domain.model.ItineraryPreTripItem

private const val TAG = "ItineraryPreTripItemMapper"

fun ItineraryPreTripItemDto.toRelation(
    allPreTripItemRelations: Map<Long, PreTripItemRelation>,
): ItineraryPreTripItemRelation? {
    // A missing pre-trip item aborts the whole function with null, via the non-local return from
    // run.
    val preTripItemRelation = allPreTripItemRelations[preTripItemId] ?: run {
        val tags = mutableMapOf<String, String>()
        // A null id is reported as -1 in the log tags.
        tags["pre_trip_item_id"] = (preTripItemId ?: -1).toString()
        tags["assign_to"] = AssignTo.DET.tag
        Logger.log(Logger.Priority.ERROR, TAG, "PreTripItem not found", args = tags)
        return null
    }

    return ItineraryPreTripItemRelation(
        itineraryPreTripItem = toEntity(),
        preTripItemRelation = preTripItemRelation,
    )
}

fun ItineraryPreTripItemDto.toEntity() = ItineraryPreTripItemEntity(
    preTripItemId = preTripItemId,
    isRequired = isRequired,
    sequence = sequence,
)

/**
 * This needs the relation's own row id to be non-null, or the !! throws. toEntity above never
 * passes that id.
 */
fun ItineraryPreTripItemRelation.toDomain() = ItineraryPreTripItem(
    itineraryPreTripItemId = itineraryPreTripItem.itineraryPreTripItemId!!,
    preTripItem = preTripItemRelation?.toDomain(),
    isRequired = itineraryPreTripItem.isRequired,
    sequence = itineraryPreTripItem.sequence,
)
