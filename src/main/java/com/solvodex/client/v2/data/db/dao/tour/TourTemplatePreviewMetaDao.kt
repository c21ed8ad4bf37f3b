package com.solvodex.client.v2.data.db.dao.tour

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvodex.client.v2.data.models.entity.tour.TourTemplatePreviewMetaEntity

@Dao
interface TourTemplatePreviewMetaDao {

    /**
     * Keyed by template id, so at most one preview per template appears in the map.
     */
    @Query("SELECT * FROM tour_template_preview")
    @MapInfo(keyColumn = "tour_template_id")
    fun getAllAssociated(): Map<Long, TourTemplatePreviewMetaEntity>

    @Query("SELECT * FROM tour_template_preview")
    fun getAll(): List<TourTemplatePreviewMetaEntity>

    /**
     * Both inserts overwrite a row with the same template id, as each sync saves its templates again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: TourTemplatePreviewMetaEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: List<TourTemplatePreviewMetaEntity>)

    @Query("DELETE FROM tour_template_preview WHERE tour_template_id IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    @Query("DELETE FROM tour_template_preview WHERE tour_template_id = :id")
    fun deleteById(id: Long)

    // Deleted in chunks to stay under SQLite's bound-argument limit
    @Transaction
    fun deleteByIds(ids: List<Long>) {
        // Each chunk of up to 999 ids is deleted in the same transaction, so partial deletes never
        // persist.
        ids.chunked(999).forEach {
            deleteByIdsInner(it)
        }
    }
}
