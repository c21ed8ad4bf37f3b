/*
 * Stores recent itinerary rows; inserts replace any row with the same key. Rows can be read as a
 * plain list, or as a stream ordered newest first by created_at. Deletes go by id in chunks, or
 * clear the whole table.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvodex.client.v2.data.models.entity.RecentItineraryEntity
import com.solvodex.client.v2.data.models.entity.relation.RecentItineraryRelation
import io.reactivex.Observable

@Dao
interface RecentItineraryDao {

    @Query("select * from recent_itinerary")
    fun getAll(): List<RecentItineraryEntity>

    /**
     * Room re-emits the whole ordered list on this Observable whenever the tables it reads change.
     */
    @Query("select * from recent_itinerary order by created_at desc")
    fun observeItineraries(): Observable<List<RecentItineraryRelation>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: RecentItineraryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entities: List<RecentItineraryEntity>)

    @Query("delete from recent_itinerary where recent_itinerary_id in (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    /**
     * Example: 2,500 ids run as three deletes of 999, 999 and 502 ids in one transaction.
     */
    @Transaction
    fun deleteByIds(ids: List<Long>) {
        // keeps each statement under SQLite's bound-parameter limit
        ids.chunked(999)
            .forEach {
                deleteByIdsInner(it)
            }
    }

    @Query("delete from recent_itinerary")
    fun deleteAll()
}
