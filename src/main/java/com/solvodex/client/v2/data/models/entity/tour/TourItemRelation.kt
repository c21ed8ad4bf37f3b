/*
 * Gathers a tour item and the rows Room can load for it into one result. The embedded item row
 * supplies two keys. Its tourTemplateId drives the template, template meta, tour days and template
 * pre-trip items. Its tourItemId drives the item's own pre-trip items and tickets. The list fields
 * are resolved through the junction tables TourTemplateAndTourDayJoin,
 * TourTemplateAndTourPreTripItemJoin, TourItemAndTourPreTripItemJoin and
 * TourItemAndTourTicketJoin.
 */
package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.TourDayEntity
import com.solvodex.client.v2.data.models.entity.TourPreTripItemEntity
import com.solvodex.client.v2.data.models.entity.relation.TourDayRelation
import com.solvodex.client.v2.data.models.entity.relation.TourPreTripItemRelation

/**
 * tourPreTripItems and tourItemPreTripItems come from different join tables, so template-level and
 * item-level pre-trip items stay separate. A missing template row leaves template and templateMeta
 * null. The parent columns tourTemplateId and tourItemId must match TourItemEntity's unrenamed
 * column names.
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
        parentColumn = "tourTemplateId",
        entityColumn = "tourDayId",
        entity = TourDayEntity::class,
        associateBy = Junction(
            value = TourTemplateAndTourDayJoin::class,
            parentColumn = "tour_template_id",
            entityColumn = "tour_day_id",
        )
    )
    val tourDays: List<TourDayRelation>?,
    @Relation(
        parentColumn = "tourTemplateId",
        entityColumn = "tourPreTripItemId",
        entity = TourPreTripItemEntity::class,
        associateBy = Junction(
            value = TourTemplateAndTourPreTripItemJoin::class,
            parentColumn = "tour_template_id",
            entityColumn = "tour_pre_trip_item_id",
        )
    )
    val tourPreTripItems: List<TourPreTripItemRelation>?,
    @Relation(
        parentColumn = "tourItemId",
        entityColumn = "tourPreTripItemId",
        entity = TourPreTripItemEntity::class,
        associateBy = Junction(
            value = TourItemAndTourPreTripItemJoin::class,
            parentColumn = "tour_item_id",
            entityColumn = "tour_pre_trip_item_id",
        )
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
