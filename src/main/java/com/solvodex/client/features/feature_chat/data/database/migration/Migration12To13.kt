/*
 * Moves the schema from version 12 to 13 by adding a join table that links user tag ids to
 * conversation sids, plus one index on each of its columns.
 */
package com.solvodex.client.features.feature_chat.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration12To13 : Migration(12, 13) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // The composite primary key rejects a duplicate tag and conversation pair.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS user_tag_and_conversation_join (\n" +
                    "    user_tag_id INTEGER NOT NULL,\n" +
                    "    conversation_sid TEXT NOT NULL,\n" +
                    "    PRIMARY KEY(user_tag_id, conversation_sid)\n" +
                    ")"
        )
        // Both index names follow Room's index_table_column naming pattern.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_user_tag_and_conversation_join_user_tag_id ON user_tag_and_conversation_join(user_tag_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_user_tag_and_conversation_join_conversation_sid ON user_tag_and_conversation_join(conversation_sid)")
    }
}
