/*
 * Assembles one tour activity with its activity, next transport type, currency and documents, each
 * loaded by a separate Room query keyed on the tour activity's own columns. The activity is found
 * through activity_id and expanded into an ActivityRelation, so its nested relations load too.
 * Transport type and currency are nullable to-one lookups on next_transport_type_id and
 * currency_id. Documents are every TourActivityDocumentEntity row whose tour_activity_id equals
 * this tour activity's id.
 */
package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.ActivityEntity
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.TourActivityDocumentEntity
import com.solvodex.client.v2.data.models.entity.TourActivityEntity
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity

data class TourActivityRelation(
    @Embedded
    val tourActivity: TourActivityEntity,
    @Relation(
        parentColumn = "activity_id",
        entityColumn = "id",
        entity = ActivityEntity::class
    )
    val activityRelation: ActivityRelation,
    @Relation(
        parentColumn = "next_transport_type_id",
        entityColumn = "id",
        entity = TransportTypeEntity::class
    )
    val nextTransportType: TransportTypeEntity?,
    @Relation(
        parentColumn = "currency_id",
        entityColumn = "id",
        entity = CurrencyEntity::class
    )
    val currency: CurrencyEntity?,
    @Relation(
        parentColumn = "id",
        entityColumn = "tour_activity_id",
        entity = TourActivityDocumentEntity::class
    )
    val documents: List<TourActivityDocumentEntity>?
)
