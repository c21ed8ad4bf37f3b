/*
 * Saves pre-trip items with version checks and supports bulk deletes. The list upsert takes
 * relations but writes only each relation's preTripItem entity. It compares each item's version
 * against a snapshot of stored versions taken before the loop. innerUpsert inserts through the
 * REPLACE list insert and catches constraint failures, logging them instead of throwing.
 */
package com.solvodex.client.v2.data.db.dao

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapColumn
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.models.entity.PreTripItemEntity
import com.solvodex.client.v2.data.models.entity.relation.PreTripItemRelation

@Dao
interface PreTripItemDao {

    @Transaction
    @Query("select * from pre_trip_item where pre_trip_item_id =:id")
    fun getById(id: Long): PreTripItemRelation?

    @Query("select pre_trip_item_id, version from pre_trip_item")
    fun getVersionByIds(): Map<@MapColumn("pre_trip_item_id") Long, @MapColumn("version") Long>

    @Query("select * from pre_trip_item")
    fun getAll(): List<PreTripItemRelation>

    @Insert
    fun insert(preTripItem: PreTripItemEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<PreTripItemEntity>): List<Long>

    @Update
    fun update(preTripItem: PreTripItemEntity): Int

    @Query("delete from pre_trip_item where pre_trip_item_id in (:ids)")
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
     * A missing version means the id is not stored, so the item is inserted; otherwise it is
     * updated only when the incoming version is strictly greater. On a constraint failure the
     * error is logged with the item and type ids. The item's id is still returned, so the result
     * alone does not show whether the write happened.
     */
    @Transaction
    fun innerUpsert(e: PreTripItemEntity, version: Long?): Long {
        try {
            version?.let {
                if (e.version > it) {
                    update(e)
                }
            } ?: run {
                insert(listOf(e))
            }
        } catch (exception: SQLiteConstraintException) {
            Logger.log(
                priority = Logger.Priority.ERROR,
                tag = "PreTripItemDao",
                message = "Failed to save pre trip item",
                error = exception,
                args = mapOf(
                    "pre_trip_item_id" to e.preTripItemId.toString(),
                    "pre_trip_item_type_id" to e.preTripItemTypeId.toString(),
                )
            )
        }
        return e.preTripItemId
    }

    @Transaction
    fun upsert(e: List<PreTripItemRelation>): List<Long> {
        // Stored versions are read once up front; a duplicate of a new id in one list goes through
        // the REPLACE list insert, so it replaces the first rather than hitting the constraint.
        val versionByIds = getVersionByIds()
        return e.map {
            // The snapshot is not refreshed after writes. Example: with stored version 2, copies
            // at version 4 and then 3 both compare against 2, so both update and the row ends at
            // version 3.
            innerUpsert(it.preTripItem, versionByIds[it.preTripItem.preTripItemId])
        }.toList()
    }
}
