/*
 * Inserts, reads and removes queued analytics rows in the events table. A read returns at most
 * count rows for one user and has no ORDER BY, so SQLite decides which rows come back. Deleting by
 * id goes through the transactional batching wrapper.
 */
package com.solvodex.client.analytics_cp.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import com.solvodex.client.analytics_cp.data.db.CpAnalyticsDatabase
import com.solvodex.client.analytics_cp.data.db.entity.CpAnalyticsEventEntity

@Dao
interface CpAnalyticsEventDao {

    @Insert
    fun insert(event: CpAnalyticsEventEntity): Long

    @Query("SELECT * FROM ${CpAnalyticsEventEntity.TABLE_NAME} WHERE userId =:userId LIMIT :count")
    fun getByUserId(userId: Long, count: Int): List<CpAnalyticsEventEntity>

    // Deletes in batches to stay below the SQLite bound-parameter limit
    @Transaction
    fun delete(ids: List<Long>) {
        // An empty list makes no chunks and runs no query; 2,500 ids run as three statements of
        // 999, 999 and 502 ids inside one transaction.
        ids.chunked(CpAnalyticsDatabase.MAX_TRANSACTION_ITEMS).forEach { batch ->
            deleteInternal(batch)
        }
    }

    @Query("DELETE FROM ${CpAnalyticsEventEntity.TABLE_NAME} WHERE eventId IN (:ids)")
    fun deleteInternal(ids: List<Long>)

    @Query("DELETE FROM ${CpAnalyticsEventEntity.TABLE_NAME}")
    fun deleteAll()

}
