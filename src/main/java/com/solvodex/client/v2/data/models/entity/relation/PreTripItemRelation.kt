/*
 * Joins a pre-trip item to its type by matching pre_trip_item_type_id with
 * PreTripItemTypeEntity.id. Room takes the target entity from the field's type, so no entity
 * argument is needed.
 */
package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.PreTripItemEntity
import com.solvodex.client.v2.data.models.entity.PreTripItemTypeEntity

data class PreTripItemRelation(
        @Embedded
        val preTripItem: PreTripItemEntity,
        @Relation(
                parentColumn = "pre_trip_item_type_id",
                entityColumn = "id"
        )
        val preTripItemType: PreTripItemTypeEntity
)
