/*
 * Creates a tour_tickets table and a join table linking tour items to tickets. Both join columns
 * are indexed, so lookups from either side avoid full scans.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration37to38 : Migration(37, 38) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Only redeemed_at may be NULL, so every other ticket column must be set on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS tour_tickets (\n    tour_ticket_id INTEGER NOT NULL, \n    ticket_id TEXT NOT NULL, \n    format INTEGER NOT NULL, \n    value TEXT NOT NULL, \n    label TEXT NOT NULL, \n    unit INTEGER NOT NULL, \n    created_ts TEXT NOT NULL, \n    redeemed_at TEXT, \n    sequence INTEGER NOT NULL, \n    PRIMARY KEY(tour_ticket_id)\n)")
        // No foreign keys are declared here, so deleting a ticket or tour item does not remove its
        // join rows on its own.
        db.execSQL("CREATE TABLE IF NOT EXISTS tour_item_and_tour_ticket_join (\n    tour_item_id INTEGER NOT NULL, \n    tour_ticket_id INTEGER NOT NULL, \n    PRIMARY KEY(tour_item_id, tour_ticket_id)\n)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_tour_item_and_tour_ticket_join_tour_item_id ON tour_item_and_tour_ticket_join (tour_item_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_tour_item_and_tour_ticket_join_tour_ticket_id ON tour_item_and_tour_ticket_join (tour_ticket_id)")
    }
}
