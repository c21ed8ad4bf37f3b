/*
 * Adds a nullable integer display_on_map column to tour_activity, so existing activities hold NULL
 * there.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration7to8 : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour_activity ADD COLUMN display_on_map INTEGER")
    }
}
