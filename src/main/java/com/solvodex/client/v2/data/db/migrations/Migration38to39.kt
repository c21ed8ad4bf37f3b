/*
 * Adds two nullable columns to itinerary, an integer cta_tour_departure and a text
 * cta_tour_departure_times, both NULL for existing rows.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration38to39 : Migration(38, 39) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE itinerary ADD COLUMN cta_tour_departure INTEGER")
        db.execSQL("ALTER TABLE itinerary ADD COLUMN cta_tour_departure_times TEXT")
    }
}
