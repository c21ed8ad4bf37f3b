/*
 * Upgrades schema 14 to 15 by adding cta_button_text and cta_button_behavior to itinerary. Both
 * are nullable, so existing rows start as NULL.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration14to15 : Migration(14, 15) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE itinerary ADD COLUMN cta_button_text TEXT")
        db.execSQL("ALTER TABLE itinerary ADD COLUMN cta_button_behavior INTEGER")
    }
}
