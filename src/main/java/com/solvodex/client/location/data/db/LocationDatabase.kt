package com.solvodex.client.location.data.db

import android.annotation.SuppressLint
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.location.data.db.dao.LocationDao
import com.solvodex.client.location.data.db.entity.LocationEntity

@Database(entities = [LocationEntity::class], version = 1)
internal abstract class LocationDatabase : RoomDatabase() {

    abstract fun locationDao(): LocationDao

    companion object {

        private const val DB_NAME = "Locations.db"
        private var instance: LocationDatabase? = null

        /**
         * Upper bound on items per batched statement, matching SQLite's default limit on bound
         * parameters.
         */
        const val MAX_TRANSACTION_ITEMS = 999

        /**
         * - All queries on [io.reactivex.Flowable] or [io.reactivex.Observable] return flows that
         * dispatch on the background thread.
         * - All queries on [io.reactivex.Single] or [io.reactivex.Maybe] return result immediately,
         * you should dispatch their execution in a background thread.
         */
        @SuppressLint("CheckResult")
        fun build(
                contextProvider: ContextProvider
        ): LocationDatabase {

            // Each call builds a new database and replaces the stored instance, so callers should
            // build once and share the result.
            instance = Room.databaseBuilder(
                            contextProvider.get(),
                            LocationDatabase::class.java,
                            DB_NAME
                    ).build()

            // Safe to assert here because the line above just assigned it.
            return instance!!
        }
    }

}
