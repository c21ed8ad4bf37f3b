/*
 * Moves the schema from 26 to 27 by clearing or dropping the old tour data and adding
 * template-based tables. clearTables runs first. It drops tour and three tour join tables and
 * empties the other tour-related tables, so no rows from version 26 survive in any of them. The
 * create helpers then add tour_item, tour_template and three join tables, each with a composite
 * primary key. The order matters for tour_and_tour_participant_join: it is dropped in clearTables
 * and recreated last, and without the drop, IF NOT EXISTS would keep the old definition.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration(26, 27) restricts this object to the single step from version 26 to version 27.
 */
@Suppress("ClassName")
object Migration26to27 : Migration(26, 27) {
    /**
     * clearTables must run before the create helpers. One of the dropped join tables is recreated
     * by createTourAndTourParticipantJoinTable.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        clearTables(db)
        createTourItemTable(db)
        createTourTemplateTable(db)
        createTourTemplateAndTourDayJoinTable(db)
        createTourTemplateAndTourPreTripItemJoinTable(db)
        createTourAndTourParticipantJoinTable(db)
    }

    /**
     * Every table named here must exist at version 26. DROP TABLE and DELETE FROM both throw on a
     * missing table, which aborts the upgrade.
     */
    private fun clearTables(database: SupportSQLiteDatabase) {
        // tour is dropped and is not recreated anywhere in this migration.
        database.execSQL("DROP TABLE tour")
        database.execSQL("DELETE FROM tour_activity")
        database.execSQL("DELETE FROM tour_day")
        database.execSQL("DELETE FROM tour_pre_trip_item")
        database.execSQL("DELETE FROM tour_time_slot")
        database.execSQL("DELETE FROM tour_time_slot_selections")
        database.execSQL("DELETE FROM tour_pre_trip_item_selections")
        database.execSQL("DELETE FROM tour_participant")
        database.execSQL("DELETE FROM tour_participant_user")
        database.execSQL("DELETE FROM tour_activity_document")
        database.execSQL("DELETE FROM tour_time_slot_and_tour_activity_join")
        database.execSQL("DELETE FROM tour_day_and_tour_time_slot_join")
        // The pre-trip-item and day join tables keyed by tour are dropped and not recreated here.
        // Of the three dropped joins, only the participant join is rebuilt.
        database.execSQL("DROP TABLE tour_and_tour_pre_trip_item_join")
        database.execSQL("DROP TABLE tour_and_tour_participant_join")
        database.execSQL("DROP TABLE tour_and_tour_day_join")
        database.execSQL("DELETE FROM tour_activity_and_tour_activity_document_join")
    }

    /**
     * tour_item stores tour_template_id as a plain NOT NULL column with no foreign key, so it does
     * not matter whether tour_template exists when this table is created.
     */
    private fun createTourItemTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS tour_item (
                    tour_item_id INTEGER NOT NULL, 
                    version INTEGER NOT NULL, 
                    tour_template_id INTEGER NOT NULL, 
                    start_datetime TEXT NOT NULL, 
                    PRIMARY KEY(tour_item_id)
                )
            """.trimIndent()
        )
    }

    /**
     * The preview column is NOT NULL here. Migration28to29 later rebuilds this table without it.
     */
    private fun createTourTemplateTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS tour_template (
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
                    preview INTEGER NOT NULL,
                    cover_image_prefix TEXT, 
                    cover_image_suffix TEXT, 
                    PRIMARY KEY(tour_template_id)
                )
            """.trimIndent()
        )
    }

    /**
     * The primary key on (tour_template_id, tour_day_id) stops the same template-day pair from
     * being stored twice.
     */
    private fun createTourTemplateAndTourDayJoinTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS tour_template_and_tour_day_join (
                    tour_template_id INTEGER NOT NULL, 
                    tour_day_id INTEGER NOT NULL, 
                    PRIMARY KEY(tour_template_id, tour_day_id)
                )
            """.trimIndent()
        )

        // Each column gets its own index, in the index_<table>_<column> naming form.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_tour_template_and_tour_day_join_tour_template_id ON tour_template_and_tour_day_join (tour_template_id)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_tour_template_and_tour_day_join_tour_day_id ON tour_template_and_tour_day_join (tour_day_id)"
        )
    }

    private fun createTourTemplateAndTourPreTripItemJoinTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS tour_template_and_tour_pre_trip_item_join (
                    tour_template_id INTEGER NOT NULL, 
                    tour_pre_trip_item_id INTEGER NOT NULL, 
                    PRIMARY KEY(tour_template_id, tour_pre_trip_item_id)
                )
            """.trimIndent()
        )

        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_tour_template_and_tour_pre_trip_item_join_tour_template_id ON tour_template_and_tour_pre_trip_item_join (tour_template_id)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_tour_template_and_tour_pre_trip_item_join_tour_pre_trip_item_id ON tour_template_and_tour_pre_trip_item_join (tour_pre_trip_item_id)"
        )
    }

    /**
     * Because the old table was dropped in clearTables, IF NOT EXISTS always creates this fresh
     * copy with the composite key.
     */
    private fun createTourAndTourParticipantJoinTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS tour_and_tour_participant_join (
                    tour_id INTEGER NOT NULL, 
                    tour_participant_id INTEGER NOT NULL, 
                    PRIMARY KEY(tour_id, tour_participant_id)
                )
            """.trimIndent()
        )

        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_tour_and_tour_participant_join_tour_id ON tour_and_tour_participant_join (tour_id)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_tour_and_tour_participant_join_tour_participant_id ON tour_and_tour_participant_join (tour_participant_id)"
        )
    }
}
