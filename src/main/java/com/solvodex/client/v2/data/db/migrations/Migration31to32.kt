/*
 * Room migration from schema 31 to 32 that adds a join table linking tour items to tour pre-trip
 * items, with one index on each key column.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration31to32 : Migration(31, 32) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The composite primary key stores each item pair only once, and IF NOT EXISTS keeps a
        // rerun from failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS tour_item_and_tour_pre_trip_item_join (\n    tour_item_id INTEGER NOT NULL, \n    tour_pre_trip_item_id INTEGER NOT NULL, \n    PRIMARY KEY(tour_item_id, tour_pre_trip_item_id)\n)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_tour_item_and_tour_pre_trip_item_join_tour_item_id ON tour_item_and_tour_pre_trip_item_join (tour_item_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_tour_item_and_tour_pre_trip_item_join_tour_pre_trip_item_id ON tour_item_and_tour_pre_trip_item_join (tour_pre_trip_item_id)")
    }
}
