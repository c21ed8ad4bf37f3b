/*
 * Adds a nullable start_datetime text column to tour; tours stored before this migration get NULL.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration8to9 : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour ADD COLUMN start_datetime TEXT")
    }
}
