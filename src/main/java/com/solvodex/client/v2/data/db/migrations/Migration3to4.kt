/*
 * Adds nullable cta_button_text and cta_button_behavior columns to tour_operator and a nullable
 * sub_type integer to support_contact; existing rows get NULL.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration3to4 : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour_operator ADD COLUMN cta_button_text TEXT")
        db.execSQL("ALTER TABLE tour_operator ADD COLUMN cta_button_behavior INTEGER")
        db.execSQL("ALTER TABLE support_contact ADD COLUMN sub_type INTEGER")
    }
}
