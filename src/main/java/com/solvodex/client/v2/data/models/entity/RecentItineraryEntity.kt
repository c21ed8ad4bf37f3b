/*
 * Room table that keeps one row per itinerary id, since that id is the primary key, together with
 * the openedAt value.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = RecentItineraryEntity.TABLE_NAME,
)
data class RecentItineraryEntity(
    @PrimaryKey
    val itineraryId: Long,
    val openedAt: Long
) {
    companion object {
        /**
         * The entity annotation reads this constant, so query strings can use the same table name.
         */
        const val TABLE_NAME = "recent_itineraries"
    }
}
