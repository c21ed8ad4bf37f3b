/*
 * Defines the Room database that holds queued analytics events in one table, storing each event's
 * parameter map as text through the registered map converter, and exposes the event DAO. The
 * companion opens the database file by name from the provided context. It also holds the batch
 * size that the DAO uses when it deletes many rows by id.
 */
package com.solvodex.client.analytics_cp.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.solvodex.client.analytics_cp.data.db.converter.CpAnalyticsMapConverter
import com.solvodex.client.analytics_cp.data.db.dao.CpAnalyticsEventDao
import com.solvodex.client.analytics_cp.data.db.entity.CpAnalyticsEventEntity
import com.solvodex.client.base.ContextProvider

@Database(
    entities = [
        CpAnalyticsEventEntity::class
    ],
    version = 1,
    exportSchema = false
)
@TypeConverters(value = [
    CpAnalyticsMapConverter::class
])
abstract class CpAnalyticsDatabase : RoomDatabase() {

    companion object {

        /**
         * The DAO cuts id lists into chunks of this size, so each DELETE ... IN statement binds at
         * most 999 parameters.
         */
        const val MAX_TRANSACTION_ITEMS = 999

        private const val DB_NAME = "CpAnalyticsDatabase.db"

        private var instance: CpAnalyticsDatabase? = null

        // Builds a new database on every call and keeps the latest one
        fun build(contextProvider: ContextProvider): CpAnalyticsDatabase {
            instance = Room.databaseBuilder(
                contextProvider.get(),
                CpAnalyticsDatabase::class.java,
                DB_NAME
            ).build()
            return instance!!
        }

    }

    abstract fun eventsDao(): CpAnalyticsEventDao

}
