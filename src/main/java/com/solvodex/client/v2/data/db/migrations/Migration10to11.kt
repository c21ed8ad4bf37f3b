/*
 * Rebuilds the itinerary_pre_trip_item and tour_pre_trip_item tables when upgrading from schema 10
 * to 11, because SQLite's ALTER TABLE cannot change column constraints or keys in place. Each
 * table goes through the same steps: create a _tmp table with the new definition, copy every row
 * across by column name, drop the old table, rename the copy, then recreate its pre_trip_item_id
 * index. migrate rebuilds the itinerary table first and then the tour table.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration10to11 : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        migrateItineraryPreTripItemTable(db)
        migrateTourPreTripItemTable(db)
    }

    private fun migrateItineraryPreTripItemTable(database: SupportSQLiteDatabase) {
        // Here pre_trip_item_id and is_required stay nullable, and AUTOINCREMENT stops ids of
        // deleted rows from being reused. ON DELETE CASCADE removes these rows when their
        // pre_trip_item row is deleted.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS itinerary_pre_trip_item_tmp (
    pre_trip_item_id INTEGER, 
    is_required INTEGER, 
    sequence INTEGER NOT NULL, 
    itinerary_pre_trip_item_id INTEGER PRIMARY KEY AUTOINCREMENT, 
    FOREIGN KEY(pre_trip_item_id) REFERENCES pre_trip_item(pre_trip_item_id) ON UPDATE NO ACTION ON DELETE CASCADE 
)"""
        )

        database.execSQL(
            """INSERT INTO itinerary_pre_trip_item_tmp (pre_trip_item_id, is_required, sequence, itinerary_pre_trip_item_id)
SELECT pre_trip_item_id, is_required, sequence, itinerary_pre_trip_item_id FROM itinerary_pre_trip_item"""
        )

        // The old table has to be dropped before the rename, because its name is taken until then.
        // Dropping it also drops its indexes, so the index is created again after the rename.
        database.execSQL(
            """DROP TABLE itinerary_pre_trip_item"""
        )

        database.execSQL(
            """ALTER TABLE itinerary_pre_trip_item_tmp RENAME TO itinerary_pre_trip_item"""
        )

        database.execSQL(
            """CREATE INDEX IF NOT EXISTS index_itinerary_pre_trip_item_pre_trip_item_id ON itinerary_pre_trip_item (pre_trip_item_id)"""
        )
    }

    private fun migrateTourPreTripItemTable(database: SupportSQLiteDatabase) {
        // Unlike the itinerary table, every column here is NOT NULL. Any existing row with a NULL
        // in one of these columns makes the INSERT below fail and the migration abort.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS tour_pre_trip_item_tmp (
tour_pre_trip_item_id INTEGER NOT NULL, 
pre_trip_item_id INTEGER NOT NULL, 
sequence INTEGER NOT NULL, 
is_required INTEGER NOT NULL, 
is_checked INTEGER NOT NULL, 
PRIMARY KEY(tour_pre_trip_item_id), 
FOREIGN KEY(pre_trip_item_id) REFERENCES pre_trip_item(pre_trip_item_id) ON UPDATE NO ACTION ON DELETE CASCADE )"""
        )

        database.execSQL(
            """INSERT INTO tour_pre_trip_item_tmp (tour_pre_trip_item_id, pre_trip_item_id, sequence, is_required, is_checked)
SELECT tour_pre_trip_item_id, pre_trip_item_id, sequence, is_required, is_checked FROM tour_pre_trip_item"""
        )

        database.execSQL(
            """DROP TABLE tour_pre_trip_item"""
        )

        database.execSQL(
            """ALTER TABLE tour_pre_trip_item_tmp RENAME TO tour_pre_trip_item"""
        )

        database.execSQL(
            """CREATE INDEX IF NOT EXISTS index_tour_pre_trip_item_pre_trip_item_id ON tour_pre_trip_item (pre_trip_item_id)"""
        )
    }
}
