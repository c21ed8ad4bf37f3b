/*
 * Upgrades schema 20 to 21 by adding a nullable timeline_text column to tour_time_slot. Existing
 * slots read NULL.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration20to21 : Migration(20, 21) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour_time_slot ADD COLUMN timeline_text TEXT")
    }
}
