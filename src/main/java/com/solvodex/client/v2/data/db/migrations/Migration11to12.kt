/*
 * Upgrades schema 11 to 12 by adding a nullable location_sharing integer column to tour. Existing
 * rows read NULL.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration11to12 : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour ADD COLUMN location_sharing INTEGER")
    }
}
