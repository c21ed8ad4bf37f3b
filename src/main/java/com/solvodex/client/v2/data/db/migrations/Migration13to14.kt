/*
 * Upgrades schema 13 to 14 by adding a nullable duration_display text column to itinerary.
 * Existing rows get NULL.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration13to14 : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE itinerary ADD COLUMN duration_display TEXT")
    }
}
