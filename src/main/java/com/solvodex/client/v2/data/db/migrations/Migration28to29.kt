/*
 * Splits metadata out of tour_template. It creates tour_template_meta with a NOT NULL preview
 * column, then rebuilds tour_template without preview using the copy-and-rename pattern. The
 * preview values are not copied into tour_template_meta, so the new table starts empty and the old
 * preview data is discarded.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
object Migration28to29 : Migration(28, 29) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The meta table is created first. The rebuild below drops tour_template's preview column,
        // and no step copies that column anywhere else.
        createTourTemplateMetaTable(db)
        migrateTourTemplateTable(db)
    }

    private fun createTourTemplateMetaTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS tour_template_meta (
                    tour_template_id INTEGER NOT NULL, 
                    version INTEGER NOT NULL, 
                    preview INTEGER NOT NULL,
                    PRIMARY KEY(tour_template_id)
                )
            """.trimIndent()
        )
    }

    private fun migrateTourTemplateTable(database: SupportSQLiteDatabase) {
        // has_departures is included here. It was added as a column in 27 to 28, so this schema
        // depends on that earlier step.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS tour_template_tmp (
                    tour_template_id INTEGER NOT NULL, 
                    version INTEGER NOT NULL, 
                    name TEXT NOT NULL, 
                    description TEXT, 
                    length INTEGER NOT NULL, 
                    is_bespoke INTEGER NOT NULL, 
                    display_currency INTEGER, 
                    location_sharing INTEGER, 
                    kml_file TEXT, 
                    start_timezone TEXT, 
                    position_track_start_delta INTEGER NOT NULL, 
                    position_track_end_delta INTEGER NOT NULL, 
                    has_departures INTEGER, 
                    cover_image_prefix TEXT, 
                    cover_image_suffix TEXT, 
                    PRIMARY KEY(tour_template_id)
                )
            """.trimIndent()
        )

        // preview is left out of both column lists, which is what removes it. Every other column
        // is copied by position.
        database.execSQL(
            """
                INSERT INTO tour_template_tmp (tour_template_id, version, name, description, length, is_bespoke, display_currency, location_sharing, kml_file, start_timezone, position_track_start_delta, position_track_end_delta, has_departures, cover_image_prefix, cover_image_suffix)
                SELECT tour_template_id, version, name, description, length, is_bespoke, display_currency, location_sharing, kml_file, start_timezone, position_track_start_delta, position_track_end_delta, has_departures, cover_image_prefix, cover_image_suffix FROM tour_template
            """.trimIndent()
        )

        // tour_template has no indexes of its own here, so nothing needs to be rebuilt after the
        // rename.
        database.execSQL("DROP TABLE tour_template")
        database.execSQL("ALTER TABLE tour_template_tmp RENAME TO tour_template")
    }
}
