/*
 * Keeps pre-trip item types in sync by version. upsert reads all stored id-to-version pairs once
 * and hands each type to innerUpsert. innerUpsert inserts unknown ids and updates known ones only
 * for a strictly newer version. deleteByIds removes rows in chunks within one transaction.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapColumn
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.PreTripItemTypeEntity

@Dao
interface PreTripItemTypeDao {

    @Transaction
    @Query("select * from pre_trip_item_type where pre_trip_item_type_id =:id")
    fun getById(id: Long): PreTripItemTypeEntity?

    @Query("select pre_trip_item_type_id, version from pre_trip_item_type")
    fun getVersionByIds(): Map<@MapColumn("pre_trip_item_type_id") Long, @MapColumn("version") Long>

    @Query("select * from pre_trip_item_type")
    fun getAll(): List<PreTripItemTypeEntity>

    @Insert
    fun insert(PreTripItem: PreTripItemTypeEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<PreTripItemTypeEntity>): List<Long>

    @Update
    fun update(PreTripItem: PreTripItemTypeEntity): Int

    @Query("delete from pre_trip_item_type where pre_trip_item_type_id in (:ids)")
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
     * New types go through the REPLACE list insert, so a second copy of a new id in the same list
     * replaces the first. The type's own id is returned whether it was inserted, updated or
     * skipped.
     */
    @Transaction
    fun innerUpsert(e: PreTripItemTypeEntity, version: Long?): Long {
        version?.let {
            if (e.version > it) {
                update(e)
            }
        } ?: run {
            insert(listOf(e))
        }
        return e.preTripItemTypeId
    }

    @Transaction
    fun upsert(e: List<PreTripItemTypeEntity>): List<Long> {
        // The versions are read once, so every entry in the list is compared with the version
        // stored before this call.
        val versionByIds = getVersionByIds()
        return e.map {
            innerUpsert(it, versionByIds[it.preTripItemTypeId])
        }.toList()
    }
}
