package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.PreTripItemEntity
import com.solvodex.client.v2.data.models.entity.TourPreTripItemEntity

/**
 * A tour's pre-trip item with the catalogue item (and its type) it points at.
 */
data class TourPreTripItemRelation(
    @Embedded
    val tourPreTripItem: TourPreTripItemEntity,
    @Relation(
        parentColumn = "pre_trip_item_id",
        entityColumn = "pre_trip_item_id",
        entity = PreTripItemEntity::class
    )
    val preTripItemRelation: PreTripItemRelation?
)
