/*
 * Rebuilds tour_pre_trip_item through a temporary copy: it creates the new shape, copies the rows,
 * drops the old table, renames the copy into its place and then adds the index back.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration32to33 : Migration(32, 33) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tour_pre_trip_item_tmp (\n    tour_pre_trip_item_id INTEGER NOT NULL, \n    pre_trip_item_id INTEGER NOT NULL, \n    sequence INTEGER NOT NULL, \n    is_required INTEGER NOT NULL, \n    is_checked INTEGER NOT NULL, \n    PRIMARY KEY(tour_pre_trip_item_id)\n)")
        // Only these five columns are carried over, so any other column in the old table is lost.
        db.execSQL("INSERT INTO tour_pre_trip_item_tmp (tour_pre_trip_item_id, pre_trip_item_id, sequence, is_required, is_checked)\nSELECT tour_pre_trip_item_id, pre_trip_item_id, sequence, is_required, is_checked FROM tour_pre_trip_item")
        db.execSQL("DROP TABLE tour_pre_trip_item")
        db.execSQL("ALTER TABLE tour_pre_trip_item_tmp RENAME TO tour_pre_trip_item")
        // Dropping the old table also dropped its indexes, so this index is built again on the
        // renamed table.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_tour_pre_trip_item_pre_trip_item_id ON tour_pre_trip_item (pre_trip_item_id)")
    }
}
