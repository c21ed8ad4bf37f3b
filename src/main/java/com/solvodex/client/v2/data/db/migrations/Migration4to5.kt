/*
 * Adds a nullable phone text column to tour_participant_user; participants already stored get
 * NULL.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration4to5 : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour_participant_user ADD COLUMN phone TEXT")
    }
}
