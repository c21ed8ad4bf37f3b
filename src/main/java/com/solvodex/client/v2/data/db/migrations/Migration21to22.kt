/*
 * Upgrades schema 21 to 22 by creating tour_pre_trip_item_selections. It holds one required
 * checked value per pair of tour and tour_pre_trip_item, and the composite primary key rejects a
 * duplicate pair.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration21to22 : Migration(21, 22) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS tour_pre_trip_item_selections (
    tour_id INTEGER NOT NULL, 
    tour_pre_trip_item_id INTEGER NOT NULL, 
    checked INTEGER NOT NULL, 
    PRIMARY KEY(tour_id, tour_pre_trip_item_id)
)"""
        )
    }
}
