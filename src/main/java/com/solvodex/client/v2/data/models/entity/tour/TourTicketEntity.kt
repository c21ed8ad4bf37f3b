/*
 * Room table of tour tickets keyed by tourTicketId; redeemedAt is the only nullable column.
 */
package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TourTicketEntity.TABLE_NAME)
data class TourTicketEntity(
    @PrimaryKey val tourTicketId: Long,
    val ticketId: String,
    val format: Int,
    val value: String,
    val label: String,
    val unit: Int,
    val createdTs: String,
    val redeemedAt: String?,
    val sequence: Int,
) {
    companion object {
        /**
         * A compile-time constant, so the Entity annotation above can use it.
         */
        const val TABLE_NAME = "tour_tickets"
    }
}
