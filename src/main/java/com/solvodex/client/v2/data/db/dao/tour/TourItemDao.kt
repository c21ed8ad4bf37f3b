/*
 * Reads tour items with their relations and writes tour_items rows through Room, merging incoming
 * items by version. The relation reads run in a transaction, so an item and its related rows come
 * from one consistent read. upsert takes one snapshot of stored versions. innerUpsert then inserts
 * each unknown id and updates a known one only when the incoming version is strictly higher. A
 * constraint failure is logged and skipped, not thrown.
 */
package com.solvodex.client.v2.data.db.dao.tour

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.models.entity.tour.TourItemEntity
import com.solvodex.client.v2.data.models.entity.tour.TourItemRelation
import io.reactivex.Observable

@Dao
interface TourItemDao {
    /**
     * Room emits the list again when the queried tables change.
     */
    @Transaction
    @Query("SELECT * FROM tour_items")
    fun observe(): Observable<List<TourItemRelation>>

    @Transaction
    @Query("SELECT * FROM tour_items WHERE tour_item_id = :tourId")
    fun observeById(tourId: Long): Observable<TourItemRelation>

    @Transaction
    @Query("SELECT * FROM tour_items")
    fun getAll(): List<TourItemRelation>

    @Transaction
    @Query("SELECT * FROM tour_items WHERE tour_item_id = :tourId")
    fun getById(tourId: Long): TourItemRelation?

    @Query("SELECT * from tour_items")
    fun getAllEntities(): List<TourItemEntity>

    @Query("SELECT tour_item_id, version FROM tour_items")
    @MapInfo(keyColumn = "tour_item_id", valueColumn = "version")
    fun getVersionByIds(): Map<Long, Long?>

    @Query("SELECT count(*) FROM tour_items")
    fun count(): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(e: TourItemEntity): Long

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(e: TourItemEntity): Int

    @Query("DELETE FROM tour_items WHERE tour_item_id IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    @Query("DELETE FROM tour_items WHERE tour_item_id = :id")
    fun deleteById(id: Long)

    @Query("DELETE FROM tour_items")
    fun deleteAll()

    @Query("select exists (select tour_item_id from tour_items where tour_item_id = :id)")
    fun isExists(id: Long): Boolean

    // Deleted in chunks to stay under SQLite's bound-argument limit
    @Transaction
    fun deleteByIds(ids: List<Long>) {
        ids.chunked(999).forEach {
            deleteByIdsInner(it)
        }
    }

    @Transaction
    fun upsert(entities: List<TourItemEntity>): List<Long> {
        // The map is read once, so a second entity with the same new id in one list still sees
        // null. It is inserted again and ends in the logged constraint failure.
        val versionMap = getVersionByIds()
        return entities.map { innerUpsert(it, versionMap[it.tourItemId]) }
    }

    @Transaction
    fun innerUpsert(e: TourItemEntity, version: Long?): Long {
        // With stored 5, incoming 6 updates and incoming 5 or 4 is skipped. The id is returned in
        // every case, also when the write failed, so callers cannot tell a logged failure from a
        // save.
        try {
            when (version) {
                null -> insert(e)
                else -> if (e.version > version) {
                    update(e)
                }
            }
        } catch (exception: SQLiteConstraintException) {
            val params = buildMap {
                put("tour_item_id", e.tourItemId.toString())
            }

            Logger.log(Logger.Priority.ERROR, "TourTemplateDao", "Failed to save tour template", exception, params)
        }
        return e.tourItemId
    }
}
