/*
 * Upgrades schema 19 to 20 by adding a nullable avatar_image_local_uri text column to user, which
 * is NULL for existing rows.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration19to20 : Migration(19, 20) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE user ADD COLUMN avatar_image_local_uri TEXT")
    }
}
