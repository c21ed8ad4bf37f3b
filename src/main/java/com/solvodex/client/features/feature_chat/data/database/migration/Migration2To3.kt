/*
 * Moves the schema from version 2 to 3 by adding two nullable text columns, subject_image_prefix
 * and subject_image_suffix, to conversations.
 */
package com.solvodex.client.features.feature_chat.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration2To3 : Migration(2, 3) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE conversations ADD COLUMN subject_image_prefix TEXT")
        db.execSQL("ALTER TABLE conversations ADD COLUMN subject_image_suffix TEXT")
    }
}
