/*
 * Upgrades schema 1 to 2 by adding two nullable text columns to user and one to tour_operator.
 * Each column takes its own statement because SQLite adds one column per ALTER TABLE.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration1to2 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE user ADD COLUMN twist_id TEXT")
        db.execSQL("ALTER TABLE user ADD COLUMN twist_api_key TEXT")

        db.execSQL("ALTER TABLE tour_operator ADD COLUMN twist_workspace_id TEXT")
    }
}
