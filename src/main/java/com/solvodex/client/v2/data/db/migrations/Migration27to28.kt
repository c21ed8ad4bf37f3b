/*
 * Adds a nullable has_departures column to tour_template, then deletes every tour_template row, so
 * the table is empty at version 28.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
object Migration27to28 : Migration(27, 28) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour_template ADD COLUMN has_departures INTEGER")
        db.execSQL("DELETE FROM tour_template")
    }
}
