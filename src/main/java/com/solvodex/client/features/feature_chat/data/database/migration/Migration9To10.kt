/*
 * Moves the schema from version 9 to 10 by creating a table that holds one last read message index
 * per identity and conversation sid pair.
 */
package com.solvodex.client.features.feature_chat.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration9To10 : Migration(9, 10) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Because of the composite key, a plain insert of a second row for the same pair fails.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS participant_last_read_messages (\n" +
                    "    identity TEXT NOT NULL,\n" +
                    "    conversation_sid TEXT NOT NULL,\n" +
                    "    last_read_message_index INTEGER NOT NULL, \n" +
                    "PRIMARY KEY(identity, conversation_sid)\n" +
                    ")"
        )
    }
}
