/*
 * Moves the schema from version 14 to 15 by adding a nullable friendly_name text column to
 * tour_tags.
 */
package com.solvodex.client.features.feature_chat.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration14To15 : Migration(14, 15) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour_tags ADD COLUMN friendly_name TEXT")
    }
}
