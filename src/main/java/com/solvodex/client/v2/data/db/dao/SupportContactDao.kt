package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.SupportContactEntity
import com.solvodex.client.v2.data.models.entity.join.TourOperatorAndSupportContactJoin

@Dao
interface SupportContactDao {

    @Transaction
    @Query("select * from support_contact where support_contact_id =:id")
    fun getById(id: Long): SupportContactEntity?

    @Insert
    fun insert(supportContactEntity: SupportContactEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<SupportContactEntity>): List<Long>

    /**
     * Despite the name, only contacts of the given tour operator are removed.
     */
    @Query("delete from support_contact where tour_operator_id =:id")
    fun deleteAll(id: Long)

    @Update
    fun update(supportContactEntity: SupportContactEntity)

    /**
     * Upsert is a plain insert with the default ABORT strategy, so an existing id throws instead
     * of updating.
     */
    @Transaction
    fun upsert(e: SupportContactEntity) = insert(e)

    /**
     * One duplicate id aborts the whole list, since the failure rolls back the transaction.
     */
    @Transaction
    fun upsert(e: List<SupportContactEntity>) =
        e.map {
            upsert(it)
        }.toList()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTourOperatorAndSupportContactJoin(relation: TourOperatorAndSupportContactJoin): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTourOperatorAndSupportContactJoin(list: List<TourOperatorAndSupportContactJoin>): List<Long>
}
