/*
 * Writes tour_template rows through Room with version-checked upserts, deletes them by id and
 * reads the overall date range. Both upsert overloads read a map of every stored version and pass
 * each entity with its stored version to innerUpsert. innerUpsert inserts unknown ids and updates
 * known ones only for a strictly higher version. It logs a constraint failure instead of throwing
 * it.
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
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateDatesPart
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateEntity

@Dao
interface TourTemplateDao {

    @Query("SELECT tour_template_id, version FROM tour_template")
    @MapInfo(keyColumn = "tour_template_id", valueColumn = "version")
    fun getVersionByIds(): Map<Long, Long>

    @Query("SELECT version FROM tour_template WHERE tour_template_id = :tourId")
    fun getTourTemplateVersion(tourId: Long): Long?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(e: TourTemplateEntity): Long

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(e: TourTemplateEntity): Int

    @Query("DELETE FROM tour_template WHERE tour_template_id IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    @Query("DELETE FROM tour_template WHERE tour_template_id = :id")
    fun deleteById(id: Long)

    @Query("DELETE FROM tour_template")
    fun deleteAll()

    /**
     * Aggregates without GROUP BY give a single row covering all templates; on an empty table both
     * columns are null.
     */
    @Query("SELECT min(starts_at) as starts_at, max(ends_at) as ends_at FROM tour_template")
    fun getDates(): List<TourTemplateDatesPart>

    // Deleted in chunks to stay under SQLite's bound-argument limit
    @Transaction
    fun deleteByIds(ids: List<Long>) {
        ids.chunked(999).forEach {
            deleteByIdsInner(it)
        }
    }

    @Transaction
    fun upsert(entities: List<TourTemplateEntity>): List<Long> {
        val versionMap = getVersionByIds()
        return entities.map { innerUpsert(it, versionMap[it.tourTemplateId]) }
    }

    @Transaction
    fun upsert(e: TourTemplateEntity): Long {
        // Even for one entity the whole version map is loaded, while getTourTemplateVersion reads
        // only this id's version.
        val versionMap = getVersionByIds()
        return innerUpsert(e, versionMap[e.tourTemplateId])
    }

    @Transaction
    fun innerUpsert(e: TourTemplateEntity, version: Long?): Long {
        // With stored 3, incoming 4 updates and 3 is ignored, and the id comes back either way.
        try {
            when (version) {
                null -> insert(e)
                else -> if (e.version > version) {
                    update(e)
                }
            }
        } catch (exception: SQLiteConstraintException) {
            val params = buildMap {
                put("tour_template_id", e.tourTemplateId.toString())
            }

            Logger.log(Logger.Priority.ERROR, "TourTemplateDao", "Failed to save tour template", exception, params)
        }
        return e.tourTemplateId
    }
}
