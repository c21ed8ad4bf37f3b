/*
 * Moves the schema from version 13 to 14 by deleting every messages row while keeping the table
 * structure.
 */
package com.solvodex.client.features.feature_chat.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration13To14 : Migration(13, 14) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DELETE FROM messages")
    }
}
