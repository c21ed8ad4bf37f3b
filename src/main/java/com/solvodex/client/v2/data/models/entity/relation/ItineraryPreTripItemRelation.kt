/*
 * Pairs an itinerary's pre-trip link row with its pre-trip item. Room matches the row's
 * pre_trip_id against PreTripItemEntity.id and expands that item into a PreTripItemRelation
 * carrying its type.
 */
package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.ItineraryPreTripItemEntity
import com.solvodex.client.v2.data.models.entity.PreTripItemEntity

data class ItineraryPreTripItemRelation(
        @Embedded
        val itineraryPreTripItem: ItineraryPreTripItemEntity,
        @Relation(
                parentColumn = "pre_trip_id",
                entityColumn = "id",
                entity = PreTripItemEntity::class
        )
        val preTripItemRelation: PreTripItemRelation?
)
