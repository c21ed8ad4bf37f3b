/*
 * Stores settings rows and exposes them either as a one-time list or as an Observable that
 * re-emits on change. upsert chooses update or insert by whether the entity already has an id.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.SettingsEntity
import io.reactivex.Observable

@Dao
interface SettingsDao {

    @Transaction
    @Query("select * from settings where settings_id =:id")
    fun getById(id: Long): SettingsEntity?

    @Query("select * from settings")
    fun getAll(): List<SettingsEntity>

    @Query("select * from settings")
    fun observeAll(): Observable<List<SettingsEntity>>

    @Insert
    fun insert(settings: SettingsEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<SettingsEntity>): List<Long>

    @Update
    fun update(settings: SettingsEntity): Int

    @Query("delete from settings")
    fun deleteAll()

    /**
     * Null settings write nothing and return -1. A present id is updated and returned as is, while
     * a null id inserts and returns the new row id. Each path returns from the function directly.
     */
    @Transaction
    fun upsert(settings: SettingsEntity?): Long {
        return settings?.let { s ->
            s.settingsId?.let { id ->
                update(s)
                return id
            } ?:
            run {
                return insert(s)
            }
        } ?: return -1
    }

    @Transaction
    fun upsert(e: List<SettingsEntity>): List<Long> {
        return e.map {
            upsert(it)
        }.toList()
    }
}
