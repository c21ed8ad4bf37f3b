/*
 * Upgrades schema 15 to 16 by creating recent_itineraries. Its primary key allows one row per
 * itinerary_id, and each row needs an opened_at integer.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration15to16: Migration(15, 16) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS recent_itineraries (
    itinerary_id INTEGER NOT NULL, 
    opened_at INTEGER NOT NULL, 
    PRIMARY KEY(itinerary_id)
)"""
        )
    }
}
