/*
 * Adds the same three nullable columns (content_type, is_panorama and panorama_offset) to
 * ontrip_document and to tour_activity_document. Existing rows in both tables get NULL in all
 * three columns.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
object Migration30to31 : Migration(30, 31) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE ontrip_document ADD COLUMN content_type TEXT")
        db.execSQL("ALTER TABLE ontrip_document ADD COLUMN is_panorama INTEGER")
        db.execSQL("ALTER TABLE ontrip_document ADD COLUMN panorama_offset REAL")

        db.execSQL("ALTER TABLE tour_activity_document ADD COLUMN content_type TEXT")
        db.execSQL("ALTER TABLE tour_activity_document ADD COLUMN is_panorama INTEGER")
        db.execSQL("ALTER TABLE tour_activity_document ADD COLUMN panorama_offset REAL")
    }
}
