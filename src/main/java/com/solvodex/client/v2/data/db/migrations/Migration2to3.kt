/*
 * Adds a nullable kml_file column to both tour and tour_day. Existing rows get NULL in the new
 * column.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
object Migration2to3 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour ADD COLUMN kml_file TEXT")
        db.execSQL("ALTER TABLE tour_day ADD COLUMN kml_file TEXT")
    }
}
