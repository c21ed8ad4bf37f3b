/*
 * Upgrades schema 16 to 17 by adding three nullable integer columns to user: is_admin, is_guide
 * and is_observer. Existing users read NULL in all three.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration16to17 : Migration(16, 17) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE user ADD COLUMN is_admin INTEGER")
        db.execSQL("ALTER TABLE user ADD COLUMN is_guide INTEGER")
        db.execSQL("ALTER TABLE user ADD COLUMN is_observer INTEGER")
    }
}
