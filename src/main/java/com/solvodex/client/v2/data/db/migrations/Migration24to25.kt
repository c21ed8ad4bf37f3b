/*
 * Upgrades schema 24 to 25 by adding a nullable timeline_display integer column to tour_time_slot.
 * Existing slots hold NULL.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration24to25 : Migration(24, 25) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour_time_slot ADD COLUMN timeline_display INTEGER")
    }
}
