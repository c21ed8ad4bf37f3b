/*
 * Room database with a single scheduled-events table, opened by file name from the supplied
 * context and accessed through eventsDao.
 */
package com.solvodex.client.events.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.events.data.db.dao.ScheduledEventsDao
import com.solvodex.client.events.data.db.entity.ScheduledEventEntity

@Database(
    entities = [
        ScheduledEventEntity::class,
    ],
    version = 1,
    exportSchema = false
)
internal abstract class ScheduledEventsDatabase : RoomDatabase() {

    abstract fun eventsDao(): ScheduledEventsDao

    companion object {

        /**
         * On-disk file name; a different name would open a separate, empty database.
         */
        private const val DB_NAME = "ScheduledEvents.db"

        const val MAX_TRANSACTION_ITEMS = 999

        /**
         * Holds only the most recently built database; nothing here reads it back except build's
         * own return.
         */
        private var instance: ScheduledEventsDatabase? = null

        /**
         * Every call creates a fresh Room database object and overwrites instance rather than
         * reusing an existing one.
         */
        fun build(contextProvider: ContextProvider): ScheduledEventsDatabase {
            instance = Room
                .databaseBuilder(
                    context = contextProvider.get(),
                    klass = ScheduledEventsDatabase::class.java,
                    name = DB_NAME
                )
                .build()

            return instance!!
        }
    }
}
