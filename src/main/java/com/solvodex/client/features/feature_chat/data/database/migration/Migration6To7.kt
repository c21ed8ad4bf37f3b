/*
 * Moves the schema from version 6 to 7 by adding a nullable whatsapp_status integer column to
 * participants.
 */
package com.solvodex.client.features.feature_chat.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration6To7 : Migration(6, 7) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE participants ADD COLUMN whatsapp_status INTEGER")
    }
}
