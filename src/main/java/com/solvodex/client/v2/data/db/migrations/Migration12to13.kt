/*
 * Upgrades schema 12 to 13 by creating tour_time_slot_selections. The composite key on tour_id and
 * time_slot_id allows at most one row per tour and time slot.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration12to13 : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS tour_time_slot_selections (
    tour_id INTEGER NOT NULL, 
    time_slot_id INTEGER NOT NULL, 
    tour_activity_id INTEGER NOT NULL, 
    PRIMARY KEY(tour_id, time_slot_id)
)"""
        )
    }
}
