/*
 * Stores support contacts for each tour operator, and the join rows linking operators to contacts.
 * Every insert here, including upsert, replaces a row that clashes on a key, so writing a contact
 * again overwrites it.
 */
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

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(supportContactEntity: SupportContactEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<SupportContactEntity>): List<Long>

    /**
     * Removes only the contacts whose tour_operator_id equals id, not the whole table.
     */
    @Query("delete from support_contact where tour_operator_id =:id")
    fun deleteAll(id: Long)

    @Update
    fun update(supportContactEntity: SupportContactEntity)

    /**
     * Upsert is a REPLACE insert, so an existing id replaces the stored row.
     */
    @Transaction
    fun upsert(e: SupportContactEntity) = insert(e)

    /**
     * Each contact is upserted in turn within one transaction.
     */
    @Transaction
    fun upsert(e: List<SupportContactEntity>) =
        e.map {
            // Returns the row ids from the REPLACE insert, one per contact, in list order.
            upsert(it)
        }.toList()

    /**
     * Join rows also replace on a clashing key, so linking an existing pair again does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTourOperatorAndSupportContactJoin(relation: TourOperatorAndSupportContactJoin): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTourOperatorAndSupportContactJoin(list: List<TourOperatorAndSupportContactJoin>): List<Long>
}
