/*
 * Moves the schema from version 8 to 9 by adding a nullable modification_timestamp integer column
 * to conversations.
 */
package com.solvodex.client.features.feature_chat.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration8To9 : Migration(8, 9) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE conversations ADD COLUMN modification_timestamp INTEGER")
    }
}
