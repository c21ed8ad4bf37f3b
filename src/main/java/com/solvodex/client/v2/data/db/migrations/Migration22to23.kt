/*
 * Upgrades schema 22 to 23 by adding nullable end_datetime and tour_timezone text columns to tour.
 * Both are NULL for existing tours.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration22to23 : Migration(22, 23) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour ADD COLUMN end_datetime TEXT")
        db.execSQL("ALTER TABLE tour ADD COLUMN tour_timezone TEXT")
    }
}
