/*
 * Moves the schema from version 4 to 5 by creating tour_tags and a join table that links tour tag
 * ids to conversation sids, then indexing each join column.
 */
package com.solvodex.client.features.feature_chat.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration4To5 : Migration(4, 5) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Each tag needs a non-null name and category.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS tour_tags (\n" +
                    "    id INTEGER NOT NULL,\n" +
                    "    name TEXT NOT NULL,\n" +
                    "    category TEXT NOT NULL, \n" +
                    "PRIMARY KEY(id)\n" +
                    ")"
        )
        // The composite primary key lets each tag and conversation pair appear only once.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS tour_tag_and_conversation_join (\n" +
                    "    tour_tag_id INTEGER NOT NULL,\n" +
                    "    conversation_sid TEXT NOT NULL,\n" +
                    "PRIMARY KEY(tour_tag_id, conversation_sid)\n" +
                    ")"
        )
        // The join table must exist before these indexes can be created on it.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_tour_tag_and_conversation_join_tour_tag_id ON tour_tag_and_conversation_join(tour_tag_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_tour_tag_and_conversation_join_conversation_sid ON tour_tag_and_conversation_join(conversation_sid)")
    }

}
