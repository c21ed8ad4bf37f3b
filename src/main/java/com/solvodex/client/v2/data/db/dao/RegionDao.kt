/*
 * Stores regions with version-gated upserts, chunked deletes and a change stream of all regions,
 * plus REPLACE inserts for the join rows linking itineraries to regions. upsert takes region
 * relations but writes only each relation's region entity. Stored versions come from one read
 * before the loop.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapColumn
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.RegionEntity
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndRegionJoin
import com.solvodex.client.v2.data.models.entity.relation.RegionRelation
import io.reactivex.Observable

@Dao
interface RegionDao {

    @Transaction
    @Query("select * from region where region_id =:id")
    fun getById(id: Long): RegionRelation?

    @Query("select region_id, version from region")
    fun getVersionByIds(): Map<@MapColumn("region_id") Long, @MapColumn("version") Long>

    @Query("select * from region")
    fun getAll(): List<RegionRelation>

    @Insert
    fun insert(region: RegionEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<RegionEntity>): List<Long>

    /**
     * Emits the full region list again each time the tables this query reads change, unlike
     * getAll, which reads only once.
     */
    @Query("select * from region")
    fun observableAll(): Observable<List<RegionRelation>>

    @Update
    fun update(region: RegionEntity): Int

    @Query("delete from region where region_id in (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    @Transaction
    fun deleteByIds(ids: List<Long>) {
        // keeps each statement under SQLite's bound-parameter limit
        ids.chunked(999)
            .forEach {
                deleteByIdsInner(it)
            }
    }

    @Query("delete from region")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItineraryAndRegionJoin(relation: ItineraryAndRegionJoin): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItineraryAndRegionJoin(relations: List<ItineraryAndRegionJoin>): List<Long>

    /**
     * Unlike the pre-trip item and type DAOs, new regions use the single insert, which has no
     * conflict strategy, so a clashing row makes it throw instead of replacing. Stored rows are
     * updated only when the incoming version is strictly higher. The region's own id is returned
     * in every case.
     */
    @Transaction
    fun innerUpsert(e: RegionEntity, version: Long?): Long {
        version?.let {
            if (e.version > it) {
                update(e)
            }
        } ?: run {
            insert(e)
        }
        return e.regionId
    }

    @Transaction
    fun upsert(e: List<RegionRelation>): List<Long> {
        val versionByIds = getVersionByIds()
        return e.map {
            innerUpsert(it.region, versionByIds[it.region.regionId])
        }.toList()
    }
}
