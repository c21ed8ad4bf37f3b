/*
 * Room join table linking tour items to tickets; the item relations read it to load the tickets
 * for one item.
 */
package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "tour_item_and_tour_ticket_join", primaryKeys = ["tour_item_id", "tour_ticket_id"])
data class TourItemAndTourTicketJoin(
    @ColumnInfo(name = "tour_item_id")
    val tourItemId: Long,
    @ColumnInfo(name = "tour_ticket_id")
    val tourTicketId: Long,
)
