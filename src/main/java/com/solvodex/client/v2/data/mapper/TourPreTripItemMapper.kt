/*
 * Maps tour pre-trip items between DTOs, entities and the domain model. A pre-trip item joins a
 * tour item entity with its linked pre-trip item relation. Its checked state is taken from a local
 * selection when one exists.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.TourPreTripItemDto
import com.solvodex.client.v2.data.models.entity.TourPreTripItemEntity
import com.solvodex.client.v2.data.models.entity.TourPreTripItemSelectionEntity
import com.solvodex.client.v2.data.models.entity.relation.PreTripItemRelation
import com.solvodex.client.v2.data.models.entity.relation.TourPreTripItemRelation
import com.solvodex.client.v2.domain.model.TourPreTripItem

fun TourPreTripItemDto.toRelation(preTripItem: PreTripItemRelation): TourPreTripItemRelation {
    return TourPreTripItemRelation(
        tourPreTripItem = this.toEntity(),
        preTripItemRelation = preTripItem
    )
}

fun TourPreTripItemDto.toEntity(): TourPreTripItemEntity {
    return TourPreTripItemEntity(
        tourPreTripItemId = id,
        preTripItemId = preTripItemId,
        sequence = sequence,
        isRequired = isRequired,
        isChecked = isChecked,
    )
}

/**
 * Returns null when the linked pre-trip item relation is missing. For isChecked, a selection with
 * the same tourPreTripItemId overrides the stored value, so a stored false with a selection of
 * true gives true. With no matching selection, the entity's own value is used.
 */
fun TourPreTripItemRelation.toDomain(preTripItemSelections: List<TourPreTripItemSelectionEntity>): TourPreTripItem? {
    val preTripItemRelation = preTripItemRelation ?: return null
    return TourPreTripItem(
        tourPreTripItemId = tourPreTripItem.tourPreTripItemId,
        preTripItem = preTripItemRelation.toDomain(),
        sequence = tourPreTripItem.sequence,
        isRequired = tourPreTripItem.isRequired,
        isChecked = preTripItemSelections.find { tourPreTripItem.tourPreTripItemId == it.tourPreTripItemId }?.checked ?: tourPreTripItem.isChecked,
    )
}

/**
 * preTripItemId is read from the nested domain item. The stored isChecked is the domain value,
 * which may already reflect a local selection.
 */
fun TourPreTripItem.toEntity(): TourPreTripItemEntity {
    return TourPreTripItemEntity(
        tourPreTripItemId = tourPreTripItemId,
        preTripItemId = preTripItem.preTripItemId,
        sequence = sequence,
        isRequired = isRequired,
        isChecked = isChecked,
    )
}
