/*
 * Keeps the countries table in step with incoming CountryRelation data and links countries to
 * regions through a join table. upsert reads the stored id-to-version map once, then calls
 * innerUpsert for each country. innerUpsert inserts unknown ids, updates only when the incoming
 * version is higher, and logs constraint failures instead of throwing. upsert itself carries no
 * @Transaction, so each country is committed in its own innerUpsert transaction.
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
import com.solvodex.client.v2.data.models.entity.CountryEntity
import com.solvodex.client.v2.data.models.entity.join.RegionAndCountryJoin
import com.solvodex.client.v2.data.models.entity.relation.CountryRelation

/**
 * DAO for [CountryEntity] table. Performs CRUD operations on countries.
 */
@Dao
interface CountryDao {

    @Transaction
    @Query("SELECT * FROM countries")
    fun getAll(): List<CountryRelation>

    @Transaction
    @Query("SELECT * FROM countries WHERE countries.id = :id")
    fun getById(id: Long): CountryRelation?

    @Query("SELECT id as countryId, version FROM countries")
    fun getVersionByIds(): Map<@MapColumn("countryId") Long, @MapColumn("version") Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: CountryEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: List<CountryEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: CountryEntity): Int

    /**
     * Only the CountryEntity part of each relation is written here; with stored versions {7: 2},
     * country 7 at version 3 is updated, country 7 at version 2 is skipped, and country 8 is
     * inserted.
     */
    fun upsert(e: List<CountryRelation>): List<Long> {
        val versions = getVersionByIds()
        return e.map { p -> innerUpsert(p.country, versions[p.country.countryId]) }
    }

    @Transaction
    fun innerUpsert(e: CountryEntity, version: Long?): Long {
        try {
            if (version == null) {
                // Insert uses IGNORE, so if a row with this id appears after the version map was
                // read, the insert is dropped silently rather than replacing it.
                insert(e)
            } else if (e.version > version) {
                update(e)
            }
        } catch (ex: SQLiteConstraintException) {
            Logger.log(
                Logger.Priority.ERROR,
                "CountryDao",
                "Failed to save country",
                ex,
                mapOf("country_id" to e.countryId.toString()),
            )
        }
        return e.countryId
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertRegionAndCountryJoin(e: RegionAndCountryJoin): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertRegionAndCountryJoin(e: List<RegionAndCountryJoin>): List<Long>

    @Query("DELETE FROM countries")
    fun deleteAll()

    fun deleteByIds(ids: List<Long>) {
        ids.chunked(999).forEach { chunk -> deleteByIdsInner(chunk) }
    }

    @Query("DELETE FROM countries WHERE id IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)
}
