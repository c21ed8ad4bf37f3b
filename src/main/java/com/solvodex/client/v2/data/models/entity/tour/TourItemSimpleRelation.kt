package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.TourPreTripItemEntity

/**
 * Pre-trip items and tickets are reached only through their join tables, so an item with no join
 * rows gets an empty list even if a pre-trip or ticket row exists.
 */
data class TourItemSimpleRelation(
    @Embedded
    val entity: TourItemEntity,
    @Relation(
        parentColumn = "tourItemId",
        entityColumn = "tourPreTripItemId",
        associateBy = Junction(
            value = TourItemAndTourPreTripItemJoin::class,
            parentColumn = "tour_item_id",
            entityColumn = "tour_pre_trip_item_id",
        )
    )
    val tourPreTripItems: List<TourPreTripItemEntity>?,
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
