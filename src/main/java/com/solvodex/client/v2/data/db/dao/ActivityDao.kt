/*
 * Reads and writes activity rows, returning them with their related data as ActivityRelation,
 * either once or as a stream. Batch saves go through upsert, which loads every stored
 * id-to-version pair once and hands each entity with its stored version to innerUpsert. A row is
 * written only when it is new or carries a higher version. Deletes by id are split into chunks of
 * at most 999 ids.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapColumn
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.ActivityEntity
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation
import io.reactivex.Observable

/**
 * DAO for [ActivityEntity] table. Performs CRUD operations on activities.
 */
@Dao
interface ActivityDao {

    /**
     * Room emits the list again whenever a table read by this query changes.
     */
    @Transaction
    @Query("SELECT * FROM activity")
    fun observeAll(): Observable<List<ActivityRelation>>

    @Transaction
    @Query("SELECT * FROM activity")
    fun getAll(): List<ActivityRelation>

    @Transaction
    @Query("SELECT * FROM activity WHERE activity.id = :id")
    fun getById(id: Long): ActivityRelation?

    @Query("SELECT id as activityId, version FROM activity")
    fun getVersionByIds(): Map<@MapColumn("activityId") Long, @MapColumn("version") Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: ActivityEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: List<ActivityEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: ActivityEntity): Int

    @Transaction
    fun upsert(e: List<ActivityRelation>): List<Long> {
        val versions = getVersionByIds()
        // An id missing from the map yields null, which innerUpsert treats as a new row to insert.
        return e.map { p -> innerUpsert(p.activity, versions[p.activity.activityId]) }
    }

    @Transaction
    fun innerUpsert(e: ActivityEntity, version: Long?): Long {
        if (version == null) {
            insert(e)
        } else if (e.version > version) {
            update(e)
        }
        return e.activityId
    }

    fun deleteByIds(ids: List<Long>) {
        ids.chunked(999).forEach { chunk -> deleteByIdsInner(chunk) }
    }

    @Query("DELETE FROM activity WHERE id IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)
}
