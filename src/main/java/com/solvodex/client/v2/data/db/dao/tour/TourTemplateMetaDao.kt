/*
 * Stores and reads tour_template_meta rows keyed by tour_template_id, with single, listed and
 * chunked deletes. The chunked delete runs in one transaction, so a failing chunk undoes the
 * earlier ones.
 */
package com.solvodex.client.v2.data.db.dao.tour

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateMetaEntity

@Dao
interface TourTemplateMetaDao {

    /**
     * Rows become a map keyed by tour_template_id, with the whole entity as the value.
     */
    @Query("SELECT * FROM tour_template_meta")
    @MapInfo(keyColumn = "tour_template_id")
    fun getAllAssociated(): Map<Long, TourTemplateMetaEntity>

    @Query("SELECT * FROM tour_template_meta")
    fun getAll(): List<TourTemplateMetaEntity>

    /**
     * The single insert replaces a row with the same key, while the list insert below aborts on
     * such a conflict and so fails the whole call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: TourTemplateMetaEntity)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(e: List<TourTemplateMetaEntity>)

    @Query("DELETE FROM tour_template_meta WHERE tour_template_id IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    @Query("DELETE FROM tour_template_meta WHERE tour_template_id = :id")
    fun deleteById(id: Long)

    // Deleted in chunks to stay under SQLite's bound-argument limit
    @Transaction
    fun deleteByIds(ids: List<Long>) {
        ids.chunked(999).forEach {
            deleteByIdsInner(it)
        }
    }

}
