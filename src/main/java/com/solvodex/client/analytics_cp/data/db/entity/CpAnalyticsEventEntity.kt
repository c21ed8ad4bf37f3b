/*
 * Describes one queued analytics row: an id that Room generates when the default 0 is inserted,
 * the owning user, an optional timestamp and a parameter map stored through the converter.
 */
package com.solvodex.client.analytics_cp.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CpAnalyticsEventEntity.TABLE_NAME)
data class CpAnalyticsEventEntity(

    @PrimaryKey(autoGenerate = true)
    val eventId: Long = 0L,

    val userId: Long,

    val timestamp: Long?,

    val params: Map<String, Any>

) {

    companion object {
        const val TABLE_NAME = "cp_analytics_events"
    }

}
