/*
 * Builds a lookup of every stored country keyed by its id, and reads it fresh on each call.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.data.models.entity.relation.CountryRelation

internal class CountriesById(private val impl: CacheImpl) : () -> Map<Long, CountryRelation> {
    override fun invoke(): Map<Long, CountryRelation> {
        val all = impl.db.countryDao().getAll()
        // If two rows share an id, the last one wins.
        return all.associateBy { it.country.countryId }
    }
}
