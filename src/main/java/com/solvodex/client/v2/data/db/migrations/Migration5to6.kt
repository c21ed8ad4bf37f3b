/*
 * Moves the schema from 5 to 6. It adds a document type column to tour_activity, a
 * tour_activity_document table and a join table between the two, then indexes each join column.
 */
package com.solvodex.client.v2.data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration5to6 : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE tour_activity ADD COLUMN ontrip_documents_type INTEGER")
        // Only type may be NULL here, and deep_link is a required integer column.
        db.execSQL("CREATE TABLE IF NOT EXISTS tour_activity_document (\n" +
                "    tour_activity_document_id INTEGER NOT NULL,\n" +
                "    name TEXT NOT NULL,\n" +
                "    link TEXT NOT NULL, \n" +
                "    type INTEGER,\n" +
                "    deep_link INTEGER NOT NULL, \n" +
                "    sequence INTEGER NOT NULL,\n" +
                "PRIMARY KEY(tour_activity_document_id)\n" +
                ")")
        // When foreign key enforcement is on, both keys cascade. Deleting an activity or a
        // document removes its join rows, and changing either id updates them to match.
        db.execSQL("CREATE TABLE IF NOT EXISTS tour_activity_and_tour_activity_document_join (\n" +
                "    tour_activity_id INTEGER NOT NULL, \n" +
                "    tour_activity_document_id INTEGER NOT NULL, \n" +
                "PRIMARY KEY(tour_activity_id, tour_activity_document_id), \n" +
                "FOREIGN KEY(tour_activity_id) REFERENCES tour_activity(tour_activity_id) ON UPDATE CASCADE ON DELETE CASCADE, \n" +
                "FOREIGN KEY(tour_activity_document_id) REFERENCES tour_activity_document(tour_activity_document_id) ON UPDATE CASCADE ON DELETE CASCADE \n" +
                ")")
        // Separate indexes on each join column serve lookups and cascade checks from either side.
        // Their names follow Room's index_<table>_<column> pattern so the schema matches what Room
        // expects.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_tour_activity_and_tour_activity_document_join_tour_activity_id ON tour_activity_and_tour_activity_document_join(tour_activity_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_tour_activity_and_tour_activity_document_join_tour_activity_document_id ON tour_activity_and_tour_activity_document_join(tour_activity_document_id)")
     }
}
