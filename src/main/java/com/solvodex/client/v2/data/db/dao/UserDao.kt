/*
 * Stores user rows in the users table through Room and merges incoming users by version. upsert
 * reads every stored version in one query, then passes each entity with its stored version to
 * innerUpsert. innerUpsert inserts unknown ids and overwrites known ones whose incoming version is
 * equal or higher.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.UserEntity
import io.reactivex.Observable

@Dao
interface UserDao {
    @Query("SELECT * FROM users")
    fun getAll(): List<UserEntity>

    @Query("SELECT * FROM users WHERE user_id = :id")
    fun getById(id: Long): UserEntity?

    @Query("SELECT * FROM users WHERE user_id = :id")
    fun observeById(id: Long): Observable<List<UserEntity>>

    /**
     * Maps each user_id to its version column, so upsert needs one query in total rather than one
     * lookup per row.
     */
    @Query("SELECT user_id, version FROM users")
    @MapInfo(keyColumn = "user_id", valueColumn = "version")
    fun getVersionByIds(): Map<Long, Long?>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(e: UserEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(e: List<UserEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun replace(e: List<UserEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun replace(e: UserEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(e: UserEntity)

    @Query("DELETE FROM users WHERE user_id IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    @Query("DELETE FROM users")
    fun deleteAll()

    // Deleted in chunks to stay under SQLite's bound-argument limit
    fun deleteByIds(ids: List<Long>) {
        // Without @Transaction each chunk commits on its own; 2500 ids run as 999, 999 and 502,
        // and an empty list runs no query.
        ids.chunked(999).forEach {
            deleteByIdsInner(it)
        }
    }

    @Transaction
    fun upsert(e: List<UserEntity>): List<Long> {
        val versions = getVersionByIds()
        return e.map { innerUpsert(it, versions[it.userId]) }
    }

    fun innerUpsert(e: UserEntity, version: Long?): Long {
        // With stored 5, incoming 5 or 6 updates and incoming 4 is dropped; the incoming id is
        // returned in each case.
        when (version) {
            // An ABORT conflict here is not caught, so it fails the whole upsert transaction.
            null -> insert(e)
            else -> if (e.version >= version) {
                update(e)
            }
        }
        return e.userId
    }
}
