/*
 * Moves the schema from version 15 to 16 by creating tables for message templates, template topics
 * and template languages, each with its own primary key.
 */
package com.solvodex.client.features.feature_chat.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration15To16 : Migration(15, 16) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // topic and language are plain columns with no declared foreign key, so SQLite does not
        // check them against the other two tables, and topic may be NULL.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS message_templates (\n" +
                    "    id INTEGER NOT NULL, \n" +
                    "    title TEXT NOT NULL, \n" +
                    "    text TEXT NOT NULL, \n" +
                    "    language TEXT NOT NULL, \n" +
                    "    topic INTEGER, \n" +
                    "    PRIMARY KEY(id)\n" +
                    ")"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS message_template_topics (\n" +
                    "    id INTEGER NOT NULL, \n" +
                    "    name TEXT NOT NULL, \n" +
                    "    PRIMARY KEY(id)\n" +
                    ")"
        )
        // Languages are keyed by their text code, so a second row with the same code fails on
        // insert.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS message_template_languages (\n" +
                    "     code TEXT NOT NULL, \n" +
                    "     name TEXT NOT NULL, \n" +
                    "     PRIMARY KEY(code)\n" +
                    " )"
        )
    }
}
