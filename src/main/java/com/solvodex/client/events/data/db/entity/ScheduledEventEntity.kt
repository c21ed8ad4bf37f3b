/*
 * Room row for one scheduled event. The primary key eventId keeps each id unique, alongside its
 * request code.
 */
package com.solvodex.client.events.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ScheduledEventEntity.TABLE_NAME)
internal data class ScheduledEventEntity(
    @PrimaryKey val eventId: String,
    val requestCode: Int,
) {
    companion object {
        const val TABLE_NAME = "scheduled_events"
    }
}
