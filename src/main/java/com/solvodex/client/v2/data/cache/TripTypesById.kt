/*
 * Reads all stored trip types on each call and keys them by trip type id; if ids repeat, the last
 * row wins.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.data.models.entity.TripTypeEntity

internal class TripTypesById(private val impl: CacheImpl) : () -> Map<Long, TripTypeEntity> {
    override fun invoke(): Map<Long, TripTypeEntity> {
        val all = impl.db.tripTypeDao().getAll()
        return all.associateBy(TripTypeEntity::tripTypeId)
    }
}
