/*
 * Adds three nullable image compression settings to tour_operator: a real compression rate and
 * integer maximum pixel width and height. Rows that already exist get NULL in each.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration33to34 : Migration(33, 34) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour_operator ADD COLUMN config_client_image_compression_compression_rate REAL")
        db.execSQL("ALTER TABLE tour_operator ADD COLUMN config_client_image_compression_max_pixel_width INTEGER")
        db.execSQL("ALTER TABLE tour_operator ADD COLUMN config_client_image_compression_max_pixel_height INTEGER")
    }
}
