/*
 * Declares the location table's operations: insert one row and return its row id, stream all rows
 * as a list, and delete every row.
 */
package com.solvodex.client.location.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.solvodex.client.location.data.db.entity.LocationEntity
import io.reactivex.Observable

@Dao
internal interface LocationDao {
    @Insert
    fun insert(location: LocationEntity): Long

    @Query("SELECT * FROM locations")
    fun observeAll(): Observable<List<LocationEntity>>

    @Query("DELETE FROM locations")
    fun deleteAll()
}
