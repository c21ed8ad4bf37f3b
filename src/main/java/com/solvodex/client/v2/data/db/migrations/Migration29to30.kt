/*
 * Replaces tour_template_meta with a version that has no preview column, and adds
 * tour_template_preview_meta, which stores a nullable url next to a version for each template.
 * Both tables use tour_template_id alone as the primary key.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
object Migration29to30 : Migration(29, 30) {
    override fun migrate(db: SupportSQLiteDatabase) {
        createTourTemplateMetaTable(db)
        createTourTemplatePreviewMetaTable(db)
    }

    /*
     * recreate this table without the preview column
     */
    private fun createTourTemplateMetaTable(database: SupportSQLiteDatabase) {
        // Dropping the table discards all its rows, so tour_template_meta is empty at version 30.
        // The drop throws if the table is missing.
        database.execSQL("DROP TABLE tour_template_meta")
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS tour_template_meta (
                    tour_template_id INTEGER NOT NULL, 
                    version INTEGER NOT NULL,
                    PRIMARY KEY(tour_template_id)
                )
            """.trimIndent()
        )
    }

    private fun createTourTemplatePreviewMetaTable(database: SupportSQLiteDatabase) {
        // url is nullable, so a row can record a version even when it has no url.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS tour_template_preview_meta (
                    tour_template_id INTEGER NOT NULL, 
                    version INTEGER NOT NULL,
                    url TEXT,
                    PRIMARY KEY(tour_template_id)
                )
            """.trimIndent()
        )
    }
}
