/*
 * Keeps on-trip documents in sync with incoming data using a version column. The list upsert reads
 * every stored id-to-version pair once. It then sends each document to innerUpsert, which inserts
 * unseen ids and updates known ones only when the incoming version is strictly higher. Deletes by
 * id are split into chunks, all inside one transaction.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapColumn
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity

@Dao
interface OntripDocumentDao {

    @Transaction
    @Query("select * from ontrip_document where ontrip_document_id =:id")
    fun getById(id: Long): OntripDocumentEntity?

    @Query("select ontrip_document_id, version from ontrip_document")
    fun getVersionByIds(): Map<@MapColumn("ontrip_document_id") Long, @MapColumn("version") Long>

    @Query("select * from ontrip_document")
    fun getAll(): List<OntripDocumentEntity>

    @Insert
    fun insert(entity: OntripDocumentEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entities: List<OntripDocumentEntity>): List<Long>

    @Update
    fun update(entity: OntripDocumentEntity): Int

    @Query("delete from ontrip_document where ontrip_document_id in (:ids)")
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
     * A null version means no row is stored, so the entity is inserted; an equal or lower version
     * leaves the row untouched. The entity's own id is returned either way, even when nothing was
     * written.
     */
    @Transaction
    fun innerUpsert(e: OntripDocumentEntity, version: Long?): Long {
        version?.let {
            if (e.version > it) {
                update(e)
            }
        } ?: run {
            insert(e)
        }
        return e.ontripDocumentId
    }

    @Transaction
    fun upsert(e: List<OntripDocumentEntity>): List<Long> {
        // Versions are read once before the loop and then tracked as each entity is written, so
        // duplicate ids in one list are compared to each other rather than only to the stored
        // version.
        val versionByIds = getVersionByIds().toMutableMap()
        return e.map {
            val version = versionByIds[it.ontripDocumentId]
            val id = innerUpsert(it, version)
            // Example: id 7 is stored at version 3 and the list holds id 7 at version 5, then at
            // version 4. The first copy updates the row and records 5; the second is skipped
            // because 4 is not above 5.
            versionByIds[it.ontripDocumentId] = maxOf(version ?: it.version, it.version)
            id
        }.toList()
    }
}
