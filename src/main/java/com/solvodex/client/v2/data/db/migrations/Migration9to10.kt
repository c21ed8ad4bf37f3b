/*
 * Adds a nullable integer custom_day_titles column to itinerary, left NULL for every existing
 * itinerary row.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration9to10 : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE itinerary ADD COLUMN custom_day_titles INTEGER")
    }
}
