/*
 * Upgrades schema 18 to 19 by adding a nullable footer text column to itinerary. Existing rows
 * hold NULL.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration18to19 : Migration(18, 19) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE itinerary ADD COLUMN footer TEXT")
    }
}
