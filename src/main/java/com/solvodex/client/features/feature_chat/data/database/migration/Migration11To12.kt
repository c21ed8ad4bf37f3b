/*
 * Moves the schema from version 11 to 12 by dropping the messages table and recreating it. As a
 * result, every stored message row is lost and the table starts empty.
 */
package com.solvodex.client.features.feature_chat.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration11To12 : Migration(11, 12) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Without IF EXISTS this statement throws if messages is missing, which aborts the
        // migration.
        db.execSQL("DROP TABLE messages")
        // Declares delivery_methods as TEXT in place of the delivery_method INTEGER column added
        // in version 11.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS messages (\n" +
                    "    id TEXT NOT NULL, \n" +
                    "    uuid TEXT, \n" +
                    "    conversation_sid TEXT NOT NULL, \n" +
                    "    conversation_unique_name TEXT NOT NULL, \n" +
                    "    author_id TEXT NOT NULL, \n" +
                    "    message_index INTEGER NOT NULL, \n" +
                    "    text TEXT NOT NULL, \n" +
                    "    created_timestamp INTEGER NOT NULL, \n" +
                    "    created_date TEXT NOT NULL, \n" +
                    "    updated_date TEXT, \n" +
                    "    sent_status INTEGER NOT NULL, \n" +
                    "    direction INTEGER NOT NULL, \n" +
                    "    delivery_methods TEXT, \n" +
                    "    PRIMARY KEY(id)\n" +
                    ")"
        )
    }
}
