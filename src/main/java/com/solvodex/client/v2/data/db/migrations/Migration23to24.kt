/*
 * Upgrades schema 23 to 24 by adding six nullable integer columns to tour_participant_user, one
 * for each major, minor and patch part on two platforms. Existing rows hold NULL in all six.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration23to24 : Migration(23, 24) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour_participant_user ADD COLUMN latest_app_version_android_major INTEGER")
        db.execSQL("ALTER TABLE tour_participant_user ADD COLUMN latest_app_version_android_minor INTEGER")
        db.execSQL("ALTER TABLE tour_participant_user ADD COLUMN latest_app_version_android_patch INTEGER")

        // The ios columns mirror the android columns above, with one column per version part.
        db.execSQL("ALTER TABLE tour_participant_user ADD COLUMN latest_app_version_ios_major INTEGER")
        db.execSQL("ALTER TABLE tour_participant_user ADD COLUMN latest_app_version_ios_minor INTEGER")
        db.execSQL("ALTER TABLE tour_participant_user ADD COLUMN latest_app_version_ios_patch INTEGER")
    }
}
