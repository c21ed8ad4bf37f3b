/*
 * Keeps timeline types in sync by version. upsert reads stored id-to-version pairs once, then
 * innerUpsert inserts unknown ids through the REPLACE list insert. Known ids are updated only when
 * the incoming version is strictly higher. deleteByIds removes rows in chunks of 999 inside a
 * transaction.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapColumn
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.TimelineTypeEntity

@Dao
interface TimelineTypeDao {

    @Transaction
    @Query("select * from timeline_type where timeline_type_id =:id")
    fun getById(id: Long): TimelineTypeEntity?

    @Query("select timeline_type_id, version from timeline_type")
    fun getVersionByIds(): Map<@MapColumn("timeline_type_id") Long, @MapColumn("version") Long>

    @Query("select * from timeline_type")
    fun getAll(): List<TimelineTypeEntity>

    @Insert
    fun insert(timelineType: TimelineTypeEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<TimelineTypeEntity>): List<Long>

    @Update
    fun update(timelineType: TimelineTypeEntity): Int

    @Query("delete from timeline_type where timeline_type_id in (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    @Transaction
    fun deleteByIds(ids: List<Long>) {
        // keeps each statement under SQLite's bound-parameter limit
        ids.chunked(999)
            .forEach {
                deleteByIdsInner(it)
            }
    }

    /**
     * A stored version equal to or above the incoming one leaves the row as is; for example,
     * stored 5 and incoming 5 writes nothing. The type's own id is returned either way.
     */
    @Transaction
    fun innerUpsert(e: TimelineTypeEntity, version: Long?): Long {
        version?.let {
            if (e.version > it) {
                update(e)
            }
        } ?: run {
            insert(listOf(e))
        }
        return e.timelineTypeId
    }

    @Transaction
    fun upsert(e: List<TimelineTypeEntity>): List<Long> {
        // Each entry in the list is compared with this snapshot taken before the call, not with
        // earlier entries in the same list.
        val versionByIds = getVersionByIds()
        return e.map {
            innerUpsert(it, versionByIds[it.timelineTypeId])
        }.toList()
    }
}
