/*
 * Upgrades schema 17 to 18 by adding a nullable departure text column to tour, which is NULL for
 * existing rows.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration17to18 : Migration(17, 18) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour ADD COLUMN departure TEXT")
    }
}
