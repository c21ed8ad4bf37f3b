/*
 * Adds a nullable integer is_rbac_user column to the user table, NULL for existing rows.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration36to37 : Migration(36, 37) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE user ADD COLUMN is_rbac_user INTEGER")
    }
}
