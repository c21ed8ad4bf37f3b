/*
 * Adds two nullable integer columns to tour_operator for check-in start and end deltas in minutes;
 * existing rows read NULL.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration34to35 : Migration(34, 35) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour_operator ADD COLUMN config_checkin_start_delta_minutes INTEGER")
        db.execSQL("ALTER TABLE tour_operator ADD COLUMN config_checkin_end_delta_minutes INTEGER")
    }
}
