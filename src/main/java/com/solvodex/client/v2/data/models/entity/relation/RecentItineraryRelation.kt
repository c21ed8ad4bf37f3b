/*
 * Wraps a recent-itinerary record with its full itinerary. Room looks up id_itinerary against
 * ItineraryEntity.id and builds an ItineraryRelation, so all of that type's nested relations load
 * as well.
 */
package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.ItineraryEntity
import com.solvodex.client.v2.data.models.entity.RecentItineraryEntity

data class RecentItineraryRelation(
        @Embedded
        val recentItinerary: RecentItineraryEntity,
        @Relation(
                parentColumn = "id_itinerary",
                entityColumn = "id",
                entity = ItineraryEntity::class
        )
        val itinerary: ItineraryRelation?
)
