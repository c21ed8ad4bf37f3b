/*
 * Room database with three tables, each keyed by tour ID: stored check-in state, stored tags and
 * categories, and check-in requests not yet sent. Callers get the database from build and reach
 * each table only through its DAO accessor.
 */
package com.solvodex.client.features.feature_check_in.data.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.solvodex.client.base.ContextProvider
import com.solvodex.client.features.feature_check_in.data.database.model.CheckInStateEntity
import com.solvodex.client.features.feature_check_in.data.database.model.CheckInTagsAndCategoriesEntity
import com.solvodex.client.features.feature_check_in.data.database.model.PendingCheckInRequestEntity

@Database(
    entities = [
        PendingCheckInRequestEntity::class,
        CheckInStateEntity::class,
        CheckInTagsAndCategoriesEntity::class,
    ],
    exportSchema = false,
    version = 4
)
abstract class CheckInDatabase : RoomDatabase() {
    abstract fun pendingCheckInRequestDao(): PendingCheckInRequestDao
    abstract fun checkInStateDao(): CheckInStateDao
    abstract fun checkInTagsAndCategoriesDao(): CheckInTagsAndCategoriesDao

    companion object {
        const val MAX_TRANSACTION_ITEMS = 999
        private const val DB_NAME = "CheckInDatabase.db"
        private var instance: CheckInDatabase? = null

        fun build(contextProvider: ContextProvider): CheckInDatabase =
            Room.databaseBuilder(
                contextProvider.get(),
                CheckInDatabase::class.java,
                DB_NAME,
            )
                .fallbackToDestructiveMigration()
                .addMigrations()
                .build()
                .also { instance = it }
    }
}
