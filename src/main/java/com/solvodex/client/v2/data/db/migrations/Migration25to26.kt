/*
 * Rebuilds six tables (country, tour_activity, tour_time_slot, tour, itinerary and
 * itinerary_activity) so that each one ends up with exactly the columns, nullability, keys and
 * indexes written here, and keeps every existing row. Each private helper runs the same steps:
 * create a _tmp table with the target schema, copy the rows across with an explicit column list,
 * drop the original, rename the copy to the original name, and then recreate that table's indexes.
 * The helpers share no state and each touches its own table, so the order in migrate only decides
 * which table is rebuilt first. Android runs the upgrade inside one transaction, so if any
 * statement fails, the database stays at version 25.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration(25, 26) makes Room use this object only for a step from version 25 to version 26.
 * Longer upgrades chain it with the neighbouring migrations.
 */
@Suppress("ClassName")
object Migration25to26 : Migration(25, 26) {
    /**
     * Every helper depends on its source table existing at version 25. If a table is missing,
     * execSQL throws and the whole upgrade is abandoned.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        migrateCountryTable(db)
        migrateTourActivityTable(db)
        migrateTourTimeSlotTable(db)
        migrateTourTable(db)
        migrateItineraryTable(db)
        migrateItineraryActivityTable(db)
    }

    private fun migrateCountryTable(database: SupportSQLiteDatabase) {
        // With IF NOT EXISTS, a country_tmp table left over from earlier would be kept as it is
        // instead of being created with this definition. The columns here become the final country
        // schema once the rename is done.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS country_tmp (
            country_id INTEGER NOT NULL, 
            version INTEGER NOT NULL, 
            name TEXT NOT NULL, 
            country_code TEXT NOT NULL, 
            default_currency_id INTEGER, 
            PRIMARY KEY(country_id)
        )
        """.trimIndent()
        )

        // Columns are matched by position between the two lists. Any old column left out of both
        // lists is discarded. If a listed column is absent from the old table, the statement
        // fails. A NULL in name or country_code breaks the NOT NULL constraint and aborts the
        // migration.
        database.execSQL(
            """
        INSERT INTO country_tmp (country_id, version, name, country_code, default_currency_id)
        SELECT country_id, version, name, country_code, default_currency_id FROM country
        """.trimIndent()
        )

        // This runs only after the copy, so no rows are lost. Dropping the table also removes its
        // indexes, which is why the index is recreated after the rename.
        database.execSQL("DROP TABLE country")
        // The rename can succeed only because the drop above has already freed the name country.
        database.execSQL("ALTER TABLE country_tmp RENAME TO country")

        // The index name follows Room's index_<table>_<column> pattern, so it matches the index
        // Room expects on default_currency_id.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_country_default_currency_id ON country (default_currency_id)"
        )
    }

    private fun migrateTourActivityTable(database: SupportSQLiteDatabase) {
        // The foreign key on activity_id uses NO ACTION for both update and delete. When foreign
        // keys are enforced, deleting an activity that tour_activity rows still reference is
        // rejected rather than cascaded.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS tour_activity_tmp (
            tour_activity_id INTEGER NOT NULL, 
            activity_id INTEGER NOT NULL, 
            sequence INTEGER NOT NULL, 
            is_selected INTEGER NOT NULL, 
            next_transport_id INTEGER, 
            payment_type INTEGER NOT NULL, 
            price_type INTEGER NOT NULL, 
            price_level INTEGER, 
            cost_min REAL, 
            cost_max REAL, 
            currency_id INTEGER, 
            cost_prefix TEXT, 
            cost_unit TEXT, 
            booking_state INTEGER, 
            confirmation TEXT, 
            transport_text TEXT, 
            ontrip_documents_type INTEGER, 
            display_on_map INTEGER, 
            PRIMARY KEY(tour_activity_id), FOREIGN KEY(activity_id) REFERENCES activity(activity_id) ON UPDATE NO ACTION ON DELETE NO ACTION
        )
        """.trimIndent()
        )

        // All 18 columns are copied in matching order. Old rows with NULL in activity_id,
        // sequence, is_selected, payment_type or price_type would break the NOT NULL constraints
        // and fail the upgrade.
        database.execSQL(
            """
        INSERT INTO tour_activity_tmp (tour_activity_id, activity_id, sequence, is_selected, next_transport_id, payment_type, price_type, price_level, cost_min, cost_max, currency_id, cost_prefix, cost_unit, booking_state, confirmation, transport_text, ontrip_documents_type, display_on_map)
        SELECT tour_activity_id, activity_id, sequence, is_selected, next_transport_id, payment_type, price_type, price_level, cost_min, cost_max, currency_id, cost_prefix, cost_unit, booking_state, confirmation, transport_text, ontrip_documents_type, display_on_map FROM tour_activity
        """.trimIndent()
        )

        // Dropping the original also removes its three indexes, so they are rebuilt below.
        // tour_activity is the child side of its foreign key, so dropping it removes no activity
        // rows.
        database.execSQL("DROP TABLE tour_activity")
        database.execSQL("ALTER TABLE tour_activity_tmp RENAME TO tour_activity")

        // Three indexes are built: one on the foreign-key column activity_id and two on the plain
        // id columns next_transport_id and currency_id.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_tour_activity_activity_id ON tour_activity (activity_id)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_tour_activity_next_transport_id ON tour_activity (next_transport_id)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_tour_activity_currency_id ON tour_activity (currency_id)"
        )
    }

    private fun migrateTourTimeSlotTable(database: SupportSQLiteDatabase) {
        // Only tour_time_slot_id, type and time are NOT NULL here. Every other column accepts
        // NULL, so sparse rows copy over without error.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS tour_time_slot_tmp (
            tour_time_slot_id INTEGER NOT NULL, 
            type INTEGER NOT NULL, 
            time TEXT NOT NULL, 
            title TEXT, 
            transport_per_activity INTEGER, 
            subtitle TEXT, 
            description TEXT, 
            footer TEXT, 
            timeline_type_id INTEGER, 
            timeline_display INTEGER, 
            next_transport_type_id INTEGER, 
            transport_text TEXT, 
            order_by INTEGER, 
            show_transport INTEGER, 
            timeline_text TEXT, 
            image_prefix TEXT, 
            image_suffix TEXT, 
            PRIMARY KEY(tour_time_slot_id)
        )
        """.trimIndent()
        )

        // The copy keeps all 17 columns in the same order on both sides. A NULL time in an old row
        // fails the NOT NULL constraint.
        database.execSQL(
            """
        INSERT INTO tour_time_slot_tmp (tour_time_slot_id, type, time, title, transport_per_activity, subtitle, description, footer, timeline_type_id, timeline_display, next_transport_type_id, transport_text, order_by, show_transport, timeline_text, image_prefix, image_suffix)
        SELECT tour_time_slot_id, type, time, title, transport_per_activity, subtitle, description, footer, timeline_type_id, timeline_display, next_transport_type_id, transport_text, order_by, show_transport, timeline_text, image_prefix, image_suffix FROM tour_time_slot
        """.trimIndent()
        )

        // Both indexes on tour_time_slot disappear with this drop and are recreated after the
        // rename.
        database.execSQL("DROP TABLE tour_time_slot")
        database.execSQL("ALTER TABLE tour_time_slot_tmp RENAME TO tour_time_slot")

        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_tour_time_slot_timeline_type_id ON tour_time_slot (timeline_type_id)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_tour_time_slot_next_transport_type_id ON tour_time_slot (next_transport_type_id)"
        )
    }

    private fun migrateTourTable(database: SupportSQLiteDatabase) {
        // Flag-like columns such as stub and display_currency are stored as INTEGER. Dates and
        // datetimes are stored as TEXT, and start_date is the only date column declared NOT NULL.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS tour_tmp (
            tour_id INTEGER NOT NULL, 
            version INTEGER NOT NULL, 
            name TEXT NOT NULL, 
            description TEXT, 
            start_date TEXT NOT NULL, 
            start_datetime TEXT, 
            end_date TEXT, 
            end_datetime TEXT, 
            tour_timezone TEXT, 
            day_count INTEGER NOT NULL, 
            display_currency INTEGER NOT NULL, 
            branchio_link TEXT, 
            cost REAL, 
            currency_id INTEGER, 
            cost_prefix TEXT, 
            cost_unit TEXT, 
            kml_file TEXT, 
            position_track_start_datetime TEXT, 
            position_track_end_datetime TEXT, 
            stub INTEGER NOT NULL, 
            location_sharing INTEGER, 
            departure TEXT, 
            cover_image_prefix TEXT, 
            cover_image_suffix TEXT, 
            PRIMARY KEY(tour_id)
        )
        """.trimIndent()
        )

        // The copy carries all 24 columns by position. Rows whose start_date, day_count,
        // display_currency or stub is NULL would abort the migration.
        database.execSQL(
            """
        INSERT INTO tour_tmp (tour_id, version, name, description, start_date, start_datetime, end_date, end_datetime, tour_timezone, day_count, display_currency, branchio_link, cost, currency_id, cost_prefix, cost_unit, kml_file, position_track_start_datetime, position_track_end_datetime, stub, location_sharing, departure, cover_image_prefix, cover_image_suffix)
        SELECT tour_id, version, name, description, start_date, start_datetime, end_date, end_datetime, tour_timezone, day_count, display_currency, branchio_link, cost, currency_id, cost_prefix, cost_unit, kml_file, position_track_start_datetime, position_track_end_datetime, stub, location_sharing, departure, cover_image_prefix, cover_image_suffix FROM tour
        """.trimIndent()
        )

        // The only index, on currency_id, goes away with this drop and is rebuilt below.
        database.execSQL("DROP TABLE tour")
        database.execSQL("ALTER TABLE tour_tmp RENAME TO tour")

        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_tour_currency_id ON tour (currency_id)"
        )
    }

    private fun migrateItineraryTable(database: SupportSQLiteDatabase) {
        // This is the widest table in the file, with 27 columns. Only itinerary_id, version, name
        // and sequence are NOT NULL.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS itinerary_tmp (
            itinerary_id INTEGER NOT NULL, 
            version INTEGER NOT NULL, 
            name TEXT NOT NULL, 
            sequence INTEGER NOT NULL, 
            description TEXT, 
            highlights TEXT, 
            notes TEXT, 
            packing_tips TEXT, 
            branchio_link TEXT, 
            cost REAL, 
            currency_id INTEGER, 
            cost_prefix TEXT, 
            cost_unit TEXT, 
            booking_url TEXT, 
            catalog_display_currency INTEGER, 
            ontrip_display_currency INTEGER, 
            schedule TEXT, 
            months TEXT, 
            custom_day_titles INTEGER, 
            duration_display TEXT, 
            cta_button_text TEXT, 
            cta_button_behavior INTEGER, 
            footer TEXT, 
            cover_image_prefix TEXT, 
            cover_image_suffix TEXT, 
            route_map_image_prefix TEXT, 
            route_map_image_suffix TEXT, 
            PRIMARY KEY(itinerary_id)
        )
        """.trimIndent()
        )

        // The 27 columns are listed in the same order on both sides, so each value lands in the
        // column of the same name.
        database.execSQL(
            """
        INSERT INTO itinerary_tmp (itinerary_id, version, name, sequence, description, highlights, notes, packing_tips, branchio_link, cost, currency_id, cost_prefix, cost_unit, booking_url, catalog_display_currency, ontrip_display_currency, schedule, months, custom_day_titles, duration_display, cta_button_text, cta_button_behavior, footer, cover_image_prefix, cover_image_suffix, route_map_image_prefix, route_map_image_suffix)
        SELECT itinerary_id, version, name, sequence, description, highlights, notes, packing_tips, branchio_link, cost, currency_id, cost_prefix, cost_unit, booking_url, catalog_display_currency, ontrip_display_currency, schedule, months, custom_day_titles, duration_display, cta_button_text, cta_button_behavior, footer, cover_image_prefix, cover_image_suffix, route_map_image_prefix, route_map_image_suffix FROM itinerary
        """.trimIndent()
        )

        // Dropping itinerary also removes index_itinerary_currency_id, which is recreated after
        // the rename.
        database.execSQL("DROP TABLE itinerary")
        database.execSQL("ALTER TABLE itinerary_tmp RENAME TO itinerary")

        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_itinerary_currency_id ON itinerary (currency_id)"
        )
    }

    private fun migrateItineraryActivityTable(database: SupportSQLiteDatabase) {
        // itinerary_activity_id is declared INTEGER PRIMARY KEY AUTOINCREMENT and is not marked
        // NOT NULL. An insert that leaves it out gets a new id that is larger than any id used
        // before.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS itinerary_activity_tmp (
            activity_id INTEGER NOT NULL, 
            sequence INTEGER NOT NULL, 
            is_selected INTEGER NOT NULL, 
            payment_type INTEGER NOT NULL, 
            price_type INTEGER NOT NULL, 
            price_level INTEGER, 
            cost_min REAL, 
            cost_max REAL, 
            currency_id INTEGER, 
            cost_prefix TEXT, 
            cost_unit TEXT, 
            itinerary_activity_id INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(activity_id) REFERENCES activity(activity_id) ON UPDATE NO ACTION ON DELETE NO ACTION
        )
        """.trimIndent()
        )

        // The existing itinerary_activity_id values are copied explicitly, so every row keeps its
        // id. Because of AUTOINCREMENT, SQLite records the largest inserted id in sqlite_sequence.
        // For example, copying ids 1, 2 and 7 makes the next generated id 8.
        database.execSQL(
            """
        INSERT INTO itinerary_activity_tmp (activity_id, sequence, is_selected, payment_type, price_type, price_level, cost_min, cost_max, currency_id, cost_prefix, cost_unit, itinerary_activity_id)
        SELECT activity_id, sequence, is_selected, payment_type, price_type, price_level, cost_min, cost_max, currency_id, cost_prefix, cost_unit, itinerary_activity_id FROM itinerary_activity
        """.trimIndent()
        )

        // Both indexes on itinerary_activity are removed with this drop, and the rename below must
        // come after it.
        database.execSQL("DROP TABLE itinerary_activity")
        database.execSQL("ALTER TABLE itinerary_activity_tmp RENAME TO itinerary_activity")

        // These two indexes recreate the lookup paths by activity_id (the foreign-key column) and
        // by currency_id.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_itinerary_activity_activity_id ON itinerary_activity (activity_id)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS index_itinerary_activity_currency_id ON itinerary_activity (currency_id)"
        )
    }
}
