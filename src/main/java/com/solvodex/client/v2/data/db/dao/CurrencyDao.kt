/*
 * Synchronises the currencies table from a list of CurrencyEntity objects using stored versions,
 * and offers full or chunked deletes. upsert reads all id-to-version pairs once and passes each
 * currency with its stored version to innerUpsert. innerUpsert runs in its own transaction,
 * inserts unknown ids and updates only on a strictly higher version. It logs a
 * SQLiteConstraintException instead of throwing it.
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
import com.solvodex.client.v2.data.models.entity.CurrencyEntity

/**
 * DAO for [CurrencyEntity] table. Performs CRUD operations on currencies.
 */
@Dao
interface CurrencyDao {

    @Transaction
    @Query("SELECT * FROM currencies")
    fun getAll(): List<CurrencyEntity>

    @Transaction
    @Query("SELECT * FROM currencies WHERE currencies.id = :id")
    fun getById(id: Long): CurrencyEntity?

    @Query("SELECT id as currencyId, version FROM currencies")
    fun getVersionByIds(): Map<@MapColumn("currencyId") Long, @MapColumn("version") Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: CurrencyEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: List<CurrencyEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: CurrencyEntity): Int

    fun upsert(e: List<CurrencyEntity>): List<Long> {
        val versions = getVersionByIds()
        return e.map { p -> innerUpsert(p, versions[p.currencyId]) }
    }

    @Transaction
    fun innerUpsert(e: CurrencyEntity, version: Long?): Long {
        try {
            if (version == null) {
                insert(e)
            } else if (e.version > version) {
                update(e)
            }
        } catch (ex: SQLiteConstraintException) {
            Logger.log(
                Logger.Priority.ERROR,
                "CurrencyDao",
                "Failed to save currency",
                ex,
                mapOf("currency_id" to e.currencyId.toString()),
            )
        }
        // The currency id is returned whether the row was inserted, updated, skipped or failed, so
        // the result list does not show which of these happened.
        return e.currencyId
    }

    @Query("DELETE FROM currencies")
    fun deleteAll()

    fun deleteByIds(ids: List<Long>) {
        ids.chunked(999).forEach { chunk -> deleteByIdsInner(chunk) }
    }

    @Query("DELETE FROM currencies WHERE id IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)
}
