/*
 * Queries all regions on each call and indexes the relations by region id; if ids repeat, the last
 * one wins.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.data.models.entity.relation.RegionRelation

internal class RegionsById(private val impl: CacheImpl) : () -> Map<Long, RegionRelation> {
    override fun invoke(): Map<Long, RegionRelation> {
        val all = impl.db.regionDao().getAll()
        return all.associateBy { it.region.regionId }
    }
}
