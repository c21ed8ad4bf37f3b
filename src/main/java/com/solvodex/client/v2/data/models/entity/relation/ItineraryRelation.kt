/*
 * Builds the full read model of one itinerary. Room reads the ItineraryEntity row, then runs a
 * separate query for each @Relation to attach its currency, days, images, regions and trip types.
 * Currency is a to-one lookup on currency_id. Days, images and regions are to-many lookups whose
 * id_itinerary equals the itinerary's id. Trip types are resolved through the
 * ItineraryAndTripTypeJoin table. Days and regions are relation types themselves, so Room keeps
 * expanding them, and regions go on down to their countries.
 */
package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.ItineraryDayEntity
import com.solvodex.client.v2.data.models.entity.ItineraryEntity
import com.solvodex.client.v2.data.models.entity.ItineraryImageEntity
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndRegionJoin
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndTripTypeJoin
import com.solvodex.client.v2.data.models.entity.TripTypeEntity

/**
 * The nested reads are separate queries, so a DAO returning this should run them in one
 * transaction to keep the parts consistent.
 */
data class ItineraryRelation(
        @Embedded
        val itinerary: ItineraryEntity,
        @Relation(
                parentColumn = "currency_id",
                entityColumn = "id",
                entity = CurrencyEntity::class
        )
        val currency: CurrencyEntity?,
        @Relation(
                parentColumn = "id",
                entityColumn = "id_itinerary",
                entity = ItineraryDayEntity::class
        )
        val itineraryDayRelations: List<ItineraryDayRelation>?,
        @Relation(
                parentColumn = "id",
                entityColumn = "id_itinerary",
                entity = ItineraryImageEntity::class
        )
        val itineraryImages: List<ItineraryImageEntity>?,
        @Relation(
                parentColumn = "id",
                entityColumn = "id_itinerary",
                entity = ItineraryAndRegionJoin::class
        )
        val regionRelations: List<RegionRelation>?,
        @Relation(
                parentColumn = "id",
                entityColumn = "id_itinerary",
                associateBy = Junction(ItineraryAndTripTypeJoin::class)
        )
        val tripTypes: List<TripTypeEntity>?
)
