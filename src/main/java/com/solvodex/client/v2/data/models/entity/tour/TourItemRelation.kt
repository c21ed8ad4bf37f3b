package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.TourDayEntity
import com.solvodex.client.v2.data.models.entity.TourPreTripItemEntity
import com.solvodex.client.v2.data.models.entity.relation.TourDayRelation
import com.solvodex.client.v2.data.models.entity.relation.TourPreTripItemRelation

/**
 * Both pre-trip lists load TourPreTripItemRelation rows: one matched by tourItemId, the other by
 * tourTemplateId. A single pre-trip row can therefore show up in both lists. Template and meta are
 * nullable because no row may match the tour item's tourTemplateId.
 */
data class TourItemRelation(
    @Embedded
    val item: TourItemEntity,
    @Relation(
        parentColumn = "tourTemplateId",
        entityColumn = "tour_template_id",
    )
    val template: TourTemplateEntity?,
    @Relation(
        parentColumn = "tourTemplateId",
        entityColumn = "tour_template_id"
    )
    val templateMeta: TourTemplateMetaEntity?,
    @Relation(
        parentColumn = "tourItemId",
        entityColumn = "tourItemId",
        entity = TourDayEntity::class,
    )
    val tourDays: List<TourDayRelation>?,
    @Relation(
        parentColumn = "tourItemId",
        entityColumn = "tourItemId",
        entity = TourPreTripItemEntity::class,
    )
    val tourPreTripItems: List<TourPreTripItemRelation>?,
    @Relation(
        parentColumn = "tourTemplateId",
        entityColumn = "tourTemplateId",
        entity = TourPreTripItemEntity::class,
    )
    val tourItemPreTripItems: List<TourPreTripItemRelation>?,
    @Relation(
        parentColumn = "tourItemId",
        entityColumn = "tourTicketId",
        associateBy = Junction(
            value = TourItemAndTourTicketJoin::class,
            parentColumn = "tour_item_id",
            entityColumn = "tour_ticket_id",
        )
    )
    val tourTickets: List<TourTicketEntity>?,
)
