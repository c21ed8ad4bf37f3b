/*
 * Moves the Room schema from version 10 to 11 by adding a nullable delivery_method integer column
 * to messages; existing rows read NULL.
 */
package com.solvodex.client.features.feature_chat.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration10To11 : Migration(10, 11) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE messages ADD COLUMN delivery_method INTEGER")
    }
}
